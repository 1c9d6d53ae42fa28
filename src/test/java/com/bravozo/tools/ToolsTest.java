/*
 * Robolectric tests that pin the output of the static helpers in Tools, from formatting and
 * checksums to parsing, steppers and view state. The default zone is set to Tokyo, nine hours away
 * from UTC, so a format that quietly used it would miss the UTC expectations by nine hours.
 */
package com.bravozo.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.nio.charset.StandardCharsets;
import java.util.Calendar;
import java.util.HashMap;
import java.util.TimeZone;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Tools: time formats, CRCs, hex, numbers, steppers, DoubleToString, button colours, the toast throttle. */
@RunWith(RobolectricTestRunner.class)
public class ToolsTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /** A device away from UTC; a JVM runs this class alone, before Tools makes its formats. */
    @BeforeClass
    public static void awayFromUtc() {
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Tokyo"));
    }

    @Test
    public void timeAndDateFormats() {
        // 90061000 ms is 25 h 1 min 1 s, and toTimeHMMSS keeps hours past 24. 3723000 ms is 1 h 2
        // min 3 s, and toMTime drops the hours.
        assertEquals("25:01:01", Tools.toTimeHMMSS(90061000));
        assertEquals("01:02:03", Tools.toTime(3723000));
        assertEquals("02:03", Tools.toMTime(3723000));
        // toDateTime, toDTime and GetTodayStart follow the default zone at call time. So the zone
        // is switched to UTC for them and restored in finally for the rest of the class. 90123000
        // ms is one day plus 01:02:03.
        TimeZone saved = TimeZone.getDefault();
        try {
            TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
            assertEquals("1970-01-02 01:02:03", Tools.toDateTime(90123000));
            assertEquals("01:02:03", Tools.toDTime(90123000));
            Calendar start = Calendar.getInstance();
            start.setTimeInMillis(Tools.GetTodayStart());
            assertEquals(0, start.get(Calendar.HOUR_OF_DAY) + start.get(Calendar.MINUTE) + start.get(Calendar.SECOND));
        } finally {
            TimeZone.setDefault(saved);
        }
        // formatterDT keeps a zone of its own, so it is set to UTC directly. GetDTAsGpx gives UTC
        // with a trailing Z even though the default zone is Tokyo.
        Tools.formatterDT.setTimeZone(TimeZone.getTimeZone("UTC"));
        assertEquals("02/01/1970 01:02:03", Tools.GetDateTime(90123000));
        assertEquals("1970-01-02T01:02:03Z", Tools.GetDTAsGpx(90123000));
    }

    @Test
    public void crcsMatchTheirStandardCheckValuesAndHexIsUppercase() {
        // The ASCII digits 1 to 9 are the check input. Empty input gives 0 for the 8-bit CRC and
        // 0xFFFF for the 16-bit one.
        byte[] check = "123456789".getBytes(StandardCharsets.US_ASCII);
        assertEquals(0xA1, Tools.getCRC8(check));
        assertEquals(0, Tools.getCRC8(new byte[0]));
        assertEquals(0x29B1, Tools.getCRC16(check));
        assertEquals(0xFFFF, Tools.getCRC16(new byte[0]));
        assertEquals("0AFF", Tools.bytesToHex(new byte[]{0x0A, (byte) 0xFF}));
        assertEquals("", Tools.bytesToHex(new byte[0]));
    }

    @Test
    public void stringsToNumbersGiveZeroOnFailure() throws Exception {
        assertEquals(1.5, Tools.StringToDouble("1.5"), 0);
        assertEquals(0, Tools.StringToDouble("x"), 0);
        assertEquals(0, Tools.StringToDouble((String) null), 0);
        assertEquals(42, Tools.StringToInt("42"));
        // StringToInt does not truncate a decimal string; the parse fails and gives 0.
        assertEquals(0, Tools.StringToInt("1.5"));
        JSONObject o = new JSONObject("{\"n\":\"7\",\"d\":2.5}");
        assertEquals(7, Tools.StringToInt(o, "n"));
        assertEquals(2.5, Tools.StringToDouble(o, "d"), 0);
        assertEquals(0, Tools.StringToInt(o, "missing"));
    }

    @Test
    public void steppersMoveClampAtZeroAndStoreZeroAsEmpty() {
        EditText text = new EditText(context);
        text.setText("1.5");
        // DoStepF adds step times direction and writes three decimals: 1.5 − 0.1 = 1.400, and 0.05
        // − 0.1 clamps to 0.000. Text that does not parse, here with a zero step, is left as it
        // is.
        Tools.DoStepF(text, 0.1, -1);
        assertEquals("1.400", text.getText().toString());
        text.setText("0.05");
        Tools.DoStepF(text, 0.1, -1);
        assertEquals("0.000", text.getText().toString());
        text.setText("abc");
        Tools.DoStepF(text, 0, 1);
        assertEquals("abc", text.getText().toString());
        // DoStepI clamps 1 − 2 at 0 and writes 0 into the field.
        text.setText("1");
        Tools.DoStepI(text, 2, -1);
        assertEquals("0", text.getText().toString());

        HashMap<String, String> par = new HashMap<>();
        // On a map, a missing key starts from 0 and the float stepper writes two decimals. A zero
        // result is stored as an empty string. For the integer stepper, 3 × 2 = 6, then 6 − 15
        // clamps to zero and is stored empty. A null map is ignored.
        Tools.DoStepF(par, "f", 0.5, 1);
        assertEquals("0.50", par.get("f"));
        Tools.DoStepF(par, "f", 0.5, -1);
        assertEquals("", par.get("f"));
        Tools.DoStepI(par, "i", 3, 2);
        assertEquals("6", par.get("i"));
        Tools.DoStepI(par, "i", 3, -5);
        assertEquals("", par.get("i"));
        Tools.DoStepI((HashMap<String, String>) null, "i", 3, 1);
    }

    @Test
    public void doubleToStringWidensWithTheValue() {
        // len counts digits, and the decimals shrink as the integer part grows: at 3 digits, 42.37
        // becomes 42.4. From 5 digits up, spare places become leading zeros, as in 00001.500. A
        // len outside 3 to 8 returns an error text.
        assertEquals("5.50", Tools.DoubleToString(5.5, 3));
        assertEquals("42.4", Tools.DoubleToString(42.37, 3));
        assertEquals("512", Tools.DoubleToString(512, 3));
        assertEquals("1.500", Tools.DoubleToString(1.5, 4));
        assertEquals("01.500", Tools.DoubleToString(1.5, 5));
        assertEquals("12345", Tools.DoubleToString(12345, 5));
        assertEquals("123.450", Tools.DoubleToString(123.45, 6));
        assertEquals("1234.50", Tools.DoubleToString(1234.5, 6));
        assertEquals("00001.500", Tools.DoubleToString(1.5, 8));
        assertEquals("Error len (3 ... 8):9", Tools.DoubleToString(1, 9));
    }

    @Test
    public void selectedButtonIsHighlightedFromTheGivenIndex() {
        LinearLayout layout = new LinearLayout(context);
        TextView label = new TextView(context);
        Button a = new Button(context);
        Button b = new Button(context);
        layout.addView(label);
        layout.addView(a);
        layout.addView(b);
        // Index 1 is passed although b is child 2 of the layout. The chosen button turns
        // 0xFFFF8888 and the other one white.
        Tools.SetSelectedBut(layout, b, 1);
        assertEquals(0xFFFF8888, b.getCurrentTextColor());
        assertEquals(0xFFFFFFFF, a.getCurrentTextColor());
        assertEquals(2, Tools.NumOfChild(layout, b));
        assertEquals(-1, Tools.NumOfChild(layout, new Button(context)));
    }

    @Test
    public void noResponseToastIsThrottled() {
        // lastNoResponse is cleared so the throttle starts open. A false flag returns false
        // without a toast. A second call right after the first still returns true but shows no
        // toast.
        Tools.lastNoResponse = 0;
        assertFalse(Tools.NoResponse("quiet", false, context));
        assertEquals(0, ShadowToast.shownToastCount());
        assertTrue(Tools.NoResponse("first", true, context));
        assertTrue(Tools.NoResponse("second", true, context));
        assertEquals(1, ShadowToast.shownToastCount());
        assertEquals("first", ShadowToast.getTextOfLatestToast());
    }
}
