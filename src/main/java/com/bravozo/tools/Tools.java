/*
 * Static helpers for an Android app turn millisecond durations and timestamps into text, parse
 * numbers leniently, step numeric values held in text fields or string maps, highlight a chosen
 * button in a row, compute CRC-8 and CRC-16 checksums with hex output, and throttle "no response"
 * toasts. The stepping methods rely on StringToDouble and StringToInt, so unparsable text counts
 * as zero before the step is applied. The Get* date methods share the static SimpleDateFormat
 * fields below. Only the GPX formatter is pinned to UTC; the other formatters and the
 * Calendar-based methods use the device's default time zone.
 */
package com.bravozo.tools;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.TimeZone;

import org.json.JSONObject;

public class Tools {

    public static SimpleDateFormat formatterAsGpx = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US);
    static {
        // The 'Z' marks UTC
        formatterAsGpx.setTimeZone(TimeZone.getTimeZone("UTC"));
    }
    /**
     * Compact local-time stamp whose only separator is an underscore, used by
     * GetTimeDateAsFileName.
     */
    public static SimpleDateFormat formatterAsFileName = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US);

    /**
     * Day-first formats with a two- or four-digit year, used by the Get* methods at the end of the
     * class.
     */
    public static SimpleDateFormat formatterDs = new SimpleDateFormat ("dd/MM/yy", Locale.US);
    public static SimpleDateFormat formatterD = new SimpleDateFormat ("dd/MM/yyyy", Locale.US);
    public static SimpleDateFormat formatterDT = new SimpleDateFormat ("dd/MM/yyyy HH:mm:ss", Locale.US);
    public static SimpleDateFormat formatterT = new SimpleDateFormat ("HH:mm:ss", Locale.US);
    public static SimpleDateFormat formatterTD = new SimpleDateFormat ("HH:mm:ss dd/MM/yyyy", Locale.US);

    /**
     * Hours are neither padded nor wrapped at 24, and any sub-second remainder is truncated. For
     * example, 3725000 ms gives 3725 s, so 1 hour, 2 minutes and 5 seconds, printed as "1:02:05".
     */
    public static String toTimeHMMSS(long elapsedTimeMills){
        int seconds        = (int) (elapsedTimeMills / 1000);
        int sec = (int) (seconds%60);
        int min = (int) ((seconds/60)%60);
        int hour = (int) (seconds/3600);
        return String.format(Locale.ENGLISH, "%01d:%02d:%02d",hour,min,sec);
    }

    //Возвращает строку формата ЧЧ:ММ:СС
    public static String toTime(long elapsedTimeMills){
        // Same split as toTimeHMMSS but hours are padded to at least two digits, so 3725000 ms
        // yields "01:02:05".
        int seconds        = (int) (elapsedTimeMills / 1000);
        int sec = (int) (seconds%60);
        int min = (int) ((seconds/60)%60);
        int hour = (int) (seconds/3600);
        return String.format(Locale.ENGLISH, "%02d:%02d:%02d",hour,min,sec);
    }

    public static String toMTime(long elapsedTimeMills){
        // Hours are dropped rather than folded into minutes, so 3725000 ms gives "02:05", not
        // "62:05".
        int seconds        = (int) (elapsedTimeMills / 1000);
        int sec = (int) (seconds%60);
        int min = (int) ((seconds/60)%60);
        return String.format(Locale.ENGLISH, "%02d:%02d",min,sec);
    }

    public static String toDateTime(long elapsedTimeMills){
        // Treats the argument as an epoch timestamp in the default time zone and assembles
        // "yyyy-MM-dd HH:mm:ss" from individual Calendar fields.
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(elapsedTimeMills);
        int sec = cal.get(Calendar.SECOND);
        int min = cal.get(Calendar.MINUTE);
        int hour = cal.get(Calendar.HOUR_OF_DAY);
        int year = cal.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based
        int month = cal.get(Calendar.MONTH) + 1;
        int day = cal.get(Calendar.DAY_OF_MONTH);
        return String.format(Locale.ENGLISH, "%04d-%02d-%02d %02d:%02d:%02d",year,month,day,hour,min,sec);

    }

    public static String toDateTime(){
        return toDateTime(System.currentTimeMillis());
    }

    public static String toDTime(long elapsedTimeMills){
        // Keeps only the clock part of the timestamp in the default zone and discards the date.
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(elapsedTimeMills);
        int sec = cal.get(Calendar.SECOND);
        int min = cal.get(Calendar.MINUTE);
        int hour = cal.get(Calendar.HOUR_OF_DAY);
        return String.format(Locale.ENGLISH, "%02d:%02d:%02d",hour,min,sec);

    }

    public static String toDTime(){
        return toDTime(System.currentTimeMillis());
    }

    /**
     * Recolours only the children from index from to the end, leaving earlier children untouched.
     * Each child in that range is cast to Button, so any other view type there throws
     * ClassCastException. The match is by reference: only the passed button gets the non-white
     * colour, and if but is not in range, every button in the range turns white.
     */
    public static void SetSelectedBut(LinearLayout layout, Button but, int from){
        int count=layout.getChildCount();
        for (int i=from;i<count;i++) {
            Button b = (Button) layout.getChildAt(i);
            if (b==but)
                b.setTextColor(0xFFFF8888);
            else
                b.setTextColor(0xFFFFFFFF);
        }

    }

    /**
     * Returns the index of l among the layout's direct children by reference identity, or -1 when
     * l is not a direct child.
     */
    public static int NumOfChild(LinearLayout layout, View l){
        int i;
        int count=layout.getChildCount();
        for (i=0;i<count;i++)
            if (layout.getChildAt(i)==l)
                return i;
        return -1;
    }

    public static void SetSelectedBut(LinearLayout layout, Button but){
        SetSelectedBut(layout,but,0);
    }

    //Преобразует строку типа String a в тип double
    public static double StringToDouble(String a) {
        // Any failure, including a null string or text such as "1,5", yields 0, so callers cannot
        // tell a bad value from a real zero.
        try {
            return Double.parseDouble(a);
        }
        catch (Exception e) {
            return 0;
        }
    }

    public static double StringToDouble(JSONObject o,String key) {
        // optString returns an empty string for a missing key, which then parses to 0. A numeric
        // JSON value is converted to its string form and parsed normally.
        try {
            String a = o.optString(key);
            return StringToDouble(a);
        }
        catch (Exception e) {
            return 0;
        }
    }

    //Преобразует строку типа String a в тип Int
    public static int StringToInt(String a) {
        try {
            // Only plain integers parse; "3.0" or values outside the int range fall back to 0.
            return Integer.parseInt(a);
        }
        catch (Exception e) {
            return 0;
        }
    }

    public static int StringToInt(JSONObject o,String key) {
        try {
            String a = o.optString(key);
            return StringToInt(a);
        }
        catch (Exception e) {
            return 0;
        }
    }

    //Уменьшает или увеличивает параметр в текстовом поле (Float)
    public static void DoStepF(EditText et, double step, double mult) {
        // Adds mult times step to the current field value and clamps the result at zero; a zero
        // step leaves the text untouched. For example, text "1.5" with step 0.5 and mult -4 gives
        // 1.5 - 2 = -0.5, which is clamped to 0 and written as "0.000".
        if (step!=0) {
            double f = StringToDouble(et.getText().toString());
            f = f + mult*step;
            if (f<0) f = 0;
            et.setText(String.format(Locale.ENGLISH, "%.3f", f));
        }
    }

    //Уменьшает или увеличивает параметр в текстовом поле (Int)
    public static void DoStepI(EditText et, int step, int mult) {
        // Integer counterpart of the method above: text "7" with step 2 and mult -1 gives "5".
        // Unparsable text starts from 0, and any result below zero is written as "0".
        if (step!=0) {
            int i = StringToInt(et.getText().toString());
            i = i + mult*step;
            if (i<0) i = 0;
            et.setText(String.format(Locale.ENGLISH, "%d", i));
        }
    }

    public static void DoStepF(HashMap<String,String> par, String key, double step, double mult) {
        // A null map is ignored, and a missing key reads as null and so as 0. A result of zero is
        // stored as an empty string instead of "0.00", while non-zero values keep two decimals.
        // For example, "0.25" stepped by 0.25 with mult -1 becomes "".
        if (par==null) return;
        if (step!=0) {
            String ssP = par.get(key);
            double f = StringToDouble(ssP);
            f = f + mult*step;
            if (f<0) f = 0;
            if (f==0) par.put(key,"");
            else
            par.put(key,String.format(Locale.ENGLISH, "%.2f", f));
        }
    }

    public static void DoStepI(HashMap<String,String> par, String key, int step, int mult) {
        // Follows the same rules as the double map variant: zero or a clamped negative result is
        // stored as "", otherwise the decimal integer text.
        if (par==null) return;
        if (step!=0) {
            String ssP = par.get(key);
            int i = StringToInt(ssP);
            i = i + mult*step;
            if (i<0) i = 0;
            if (i==0) par.put(key,"");
            else
                par.put(key,Integer.toString(i));
        }
    }


    // CRC-8 with reflected polynomial 0x8C, initial value 0
    public static int getCRC8(byte[] bytes){
        // Processes each byte least significant bit first: the low bit of crc XOR data decides
        // whether the polynomial is applied after the right shift. Masking with 0xff before each
        // shift stops byte sign extension from pushing ones into the top bit. An empty array
        // returns 0.
        int len = bytes.length;
        byte crc = 0;
        int j=0;
        while (len-- >0) {
            byte extract = bytes[j++];
            for (int tempI = 8; tempI != 0; tempI--) {
                byte sum = (byte) (((crc & 0xff) ^ (extract & 0xff)) & 0xff & 0x01);
                crc = (byte) ((crc & 0xff) >>> 1);
                if (sum != 0) {
                    crc = (byte) ((crc & 0xff) ^ 0x8c);
                }
                extract = (byte) ((extract & 0xff) >>> 1);
            }
        }
        int b = crc & 0xff;
        return b;
    }

    // CRC-16 with CCITT polynomial 0x1021, initial value 0xFFFF
    public static int getCRC16(byte[] data) {
        // Byte-wise form with no per-bit loop: it swaps the register's two bytes, XORs in the data
        // byte, then folds shifted copies back in, masking to keep the value within 16 bits. An
        // empty array returns 0xFFFF, the initial value.
        int crc = 0xffff;
        int temp;
        for (int i = 0; i < data.length; i++) {
            temp = (crc & 0xffff) >>> 8 | (crc << 8);
            temp = (temp & 0xffff) ^ (data[i] & 0xff);
            temp = (temp & 0xffff) ^ ((temp & 0xff) >> 4);
            int temp1 = (temp << 12) & 0xffff;
            temp = temp ^ temp1;
            temp1 = ((temp & 0xff) << 5) & 0xffff;
            temp = temp ^ temp1;
            crc = (temp);
            crc = (crc & 0xffff);
        }
        return (crc & 0xffff);
    }

    /**
     * ASCII bytes of the hex digits, indexed by nibble value, so the output is uppercase.
     */
    protected static byte[] hexArray = "0123456789ABCDEF".getBytes();

   public static String bytesToHex(byte[] bytes) {
        // Each byte becomes two characters, high nibble first. Masking with 0xFF avoids negative
        // indices; for example, {0x0A, (byte)0xFF} gives "0AFF".
        byte[] hexChars = new byte[bytes.length * 2];
        for (int j = 0; j < bytes.length; j++) {
            int v = bytes[j] & 0xFF;
            hexChars[j * 2] = hexArray[v >>> 4];
            hexChars[j * 2 + 1] = hexArray[v & 0x0F];
        }
        return new String(hexChars);
    }

    /**
     * Time of the last toast shown by NoResponse. The field is static, so every caller shares the
     * same throttle.
     */
    public static long lastNoResponse=0;
    public static boolean NoResponse(String msg,boolean noResponse,Context context){
        // Shows msg at most once per 3500 ms while noResponse is true, and returns the flag
        // unchanged so the call can sit inline in a condition. Calls inside the window are
        // dropped, not queued.
        if (noResponse) {
            long curTime = System.currentTimeMillis();
            if (lastNoResponse + 3500 < curTime){
               Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
               lastNoResponse = curTime;
            }
        }
        return noResponse;
    }

   public static long GetTodayStart(){
       // Returns midnight at the start of the current day in the default time zone, as epoch
       // milliseconds.
       Calendar now = Calendar.getInstance();
       now.set(Calendar.HOUR_OF_DAY,0);
       now.set(Calendar.MINUTE,0);
       now.set(Calendar.SECOND,0);
       now.set(Calendar.MILLISECOND,0) ;
       return now.getTimeInMillis();
   }


    static String DoubleToString3(double pos){
        // Uses fewer decimals as the integer part grows, keeping about three significant digits:
        // 3.14159 gives "3.14", 31.4159 gives "31.4" and 314.159 gives "314". Negative numbers
        // always take the first branch.
        if (pos <= 9.999) return String.format(Locale.ENGLISH, "%03.2f", pos);
        else if (pos <= 99.9) return String.format(Locale.ENGLISH, "%03.1f", pos);
        else return String.format(Locale.ENGLISH, "%03.0f", pos);
    }

    static String DoubleToString4(double pos){
        // Same scheme with four digits: 3.14159 gives "3.142", 123.456 gives "123.5" and 1234.4
        // gives "1234".
        if (pos <= 9.999) return String.format(Locale.ENGLISH, "%04.3f", pos);
        else if (pos <= 99.99) return String.format(Locale.ENGLISH, "%04.2f", pos);
        else if (pos <= 999.9) return String.format(Locale.ENGLISH, "%04.1f", pos);
        else return String.format(Locale.ENGLISH, "%04.0f", pos);
    }

    static String DoubleToString5(double pos){
        // The zero flag with width 6 pads short values, so 3.14159 becomes "03.142".
        if (pos <= 99.999) return String.format(Locale.ENGLISH, "%06.3f", pos);
        else if (pos <= 999.99) return String.format(Locale.ENGLISH, "%06.2f", pos);
        else if (pos <= 9999.9) return String.format(Locale.ENGLISH, "%06.1f", pos);
        else return String.format(Locale.ENGLISH, "%05.0f", pos);
    }

    static String DoubleToString6(double pos){
        if (pos <= 999.999) return String.format(Locale.ENGLISH, "%07.3f", pos);
        else if (pos <= 9999.99) return String.format(Locale.ENGLISH, "%07.2f", pos);
        else if (pos <= 99999.9) return String.format(Locale.ENGLISH, "%07.1f", pos);
        else return String.format(Locale.ENGLISH, "%06.0f", pos);
    }

    static String DoubleToString7(double pos){
        if (pos <= 9999.999) return String.format(Locale.ENGLISH, "%08.3f", pos);
        else if (pos <= 99999.99) return String.format(Locale.ENGLISH, "%08.2f", pos);
        else if (pos <= 999999.9) return String.format(Locale.ENGLISH, "%08.1f", pos);
        else return String.format(Locale.ENGLISH, "%07.0f", pos);
    }

    static String DoubleToString8(double pos){
        if (pos <= 99999.999) return String.format(Locale.ENGLISH, "%09.3f", pos);
        else if (pos <= 999999.99) return String.format(Locale.ENGLISH, "%09.2f", pos);
        else if (pos <= 9999999.9) return String.format(Locale.ENGLISH, "%09.1f", pos);
        else return String.format(Locale.ENGLISH, "%08.0f", pos);
    }


   /**
    * Dispatches on the wanted digit count. Any len outside 3 to 8 returns an error text instead of
    * throwing, so callers cannot assume the result is a number.
    */
   public static String DoubleToString(double pos, int len){
        switch (len){
            case 3: return DoubleToString3(pos);
            case 4: return DoubleToString4(pos);
            case 5: return DoubleToString5(pos);
            case 6: return DoubleToString6(pos);
            case 7: return DoubleToString7(pos);
            case 8: return DoubleToString8(pos);
            default: return "Error len (3 ... 8):"+len;
        }
   }

    public static String GetTime(long time){
        // Formats through the shared formatter in the default time zone.
        return formatterT.format(new Date(time));
    }

    public static String GetDateSh(long time){
        return formatterDs.format(new Date(time));
    }

    public static String GetDate(long time){
        return formatterD.format(new Date(time));
    }

    public static String GetDateTime(long time){
        return formatterDT.format(new Date(time));
    }

    public static String GetTimeDate(long time){
        return formatterTD.format(new Date(time));
    }

    public static String GetTimeDateAsFileName(){
        return formatterAsFileName.format(new Date(System.currentTimeMillis()));
    }

    public static String GetDTAsGpx(long time){
        // Produces a UTC timestamp with a literal Z suffix, unlike the other Get* methods, which
        // use local time.
        return formatterAsGpx.format(new Date(time));
    }
}
