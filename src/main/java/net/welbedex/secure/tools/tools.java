/*
 * Chooses a country flag for a view. Bundled drawables cover a fixed set of country names, and any
 * other country falls back to a Base64 image from ServersFlags.
 */
package net.welbedex.secure.tools;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;
import android.view.View;
import android.widget.ImageView;

import net.welbedex.secure.lockit.R;

public class tools {


    public static int GetCountryFlag(String countr){
        if(countr==null)return 0;
        // Upper-casing makes the match case-insensitive, so "usa", "Usa" and "US" all give fl_usa.
        // Unknown names and null give 0.
        return switch(countr.toUpperCase()){
            case "ITALY"->R.drawable.fl_italy;
            case "GERMANY"-> R.drawable.fl_germany;
            case "SINGAPORE"-> R.drawable.fl_singapore;
            case "BRAZIL"-> R.drawable.fl_brazil;
            case "US" ,"USA",  "UNITED STATES"-> R.drawable.fl_usa;
            case "UK", "UNITED KINGDOM"-> R.drawable.fl_uk;
            case "RUSSIA"-> R.drawable.fl_russia;
            case "FRANCE"-> R.drawable.fl_france;
            case "CANADA"-> R.drawable.fl_canada;
            case "POLAND"-> R.drawable.fl_poland;
            case "SERBIA"-> R.drawable.fl_serbia;
            case "GREECE"-> R.drawable.fl_greece;
            case "BULGARIA"-> R.drawable.fl_bulgaria;
            case "NETHERLANDS"-> R.drawable.fl_netherlands;
            default -> 0;
        };
    }

    public static void SetImage(View holder, String contr){

        ImageView v = holder.findViewById(R.id.ivCountry);
        // A holder without an ivCountry image is left alone.
        if(v==null)return ;

        int flag=GetCountryFlag(contr);
        if(flag!=0) v.setImageResource(flag);
        else{
            // No bundled flag: fall back to the Base64 image from the servers list
            ServersFlags dfFlag=ServersFlags.GetInstance();
            String flagBase64=dfFlag.GetFlagImage(contr);
            // When no flag is found the lookup returns an empty string, which decodes to no bytes.
            // decodeByteArray then returns null and the image is cleared.
            byte[] decodedString = Base64.decode(flagBase64, Base64.DEFAULT);
            Bitmap decodedByte = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);
            v.setImageBitmap(decodedByte);

        }

    }


}
