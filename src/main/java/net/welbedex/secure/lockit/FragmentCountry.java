/*
 * Builds the country picker list and reports the user's choice by broadcast. Each onResume clears
 * llHolder and refills it from the servers array of ServersFlags when its root is loaded, or else
 * from the keys of Credentials.allCountries. Rows from the servers array carry their JSON object
 * as the view tag, and the others carry the country name. The isNew flag records which kind of row
 * is on screen so the shared click listener can cast the tag correctly. A click stores the choice
 * in Credentials and broadcasts ForceFragment2, while a load failure broadcasts ForceFragment0.
 */
package net.welbedex.secure.lockit;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import de.blinkt.openvpn.core.ICSOpenVPNApplication;

import java.util.Iterator;

import net.welbedex.secure.tools.Credentials;
import net.welbedex.secure.tools.LocalTools;
import net.welbedex.secure.tools.ServersFlags;
import net.welbedex.secure.tools.tools;

import org.json.JSONArray;
import org.json.JSONObject;

public class FragmentCountry extends Fragment {
    private LinearLayout llHolder;
    /**
     * Set by the two loaders before any row is added: true means every row's tag is a JSONObject,
     * and false means every tag is a String.
     */
    private boolean isNew=false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        //
        // We have to inflate this view first
        //
        View screen = inflater.inflate(R.layout.fragment_country, container, false);

        llHolder = screen.findViewById(R.id.llHolder);

        return screen;
    }

    @Override
    public void onResume()
    {
        super.onResume();
        AddCountriesNew();
        // Marks this list as the current screen in the shared Credentials; FragmentMain sets 0 and
        // FragmentServer sets 2.
        Credentials.GetInstance().fragmentSelected=1;
    }

    private void AddCountriesNew() {
        JSONObject obj;
        try {
            //Resetting all
            isNew = true;
            // Clearing first keeps repeated resumes from stacking duplicate rows.
            llHolder.removeAllViews();
            obj = Credentials.GetInstance().allCountries;
            // If allCountries is null, this toString call throws, and the catch block below shows
            // the toast and asks for fragment 0.
            LocalTools.GetInstance().ShowLogs("AC2",obj.toString());
            if (ServersFlags.GetInstance().root == null)
            {
                // Falls back to the name-keyed list, which sets isNew back to false before adding
                // its rows.
                this.AddCountries();
                Log.e("AC2","ServerFlags root null");
                return;
            }
            // One item per entry of the servers flags list
            JSONArray svs = ServersFlags.GetInstance().root.optJSONArray("servers");
            if ( svs == null ) {
                return; // no servers list
            }
            JSONObject server;
            for (int svsCntr=0;svsCntr<svs.length();svsCntr++)
            {
                // optJSONObject returns null for an entry that is not an object; CreateItemNew
                // then throws, and the loop ends in the catch block below.
                server = svs.optJSONObject(svsCntr);
                llHolder.addView(CreateItemNew(server));
            }

        } catch (Exception e) {
            LocalTools.GetInstance().ShowLogs("Countries","Problem loading countries:\n"+e.toString());
            Toast.makeText(getContext(),"Problem loading countries.",Toast.LENGTH_SHORT).show();
            Intent intent = new Intent();
            intent.setAction("net.welbedex.secure.requested.answer");
            intent.putExtra("action_kind","ForceFragment0");

            Context ctx = ICSOpenVPNApplication.GetInstance();
            ctx.sendBroadcast(intent);
        }
    }
    /**
     * Builds one row from a servers entry, using the country field (or Unknown) as text and the
     * country_flag field decoded from Base64 as the image. An empty flag decodes to zero bytes,
     * decodeByteArray returns null for them, and the image stays blank. Text that is not valid
     * Base64 throws IllegalArgumentException, which reaches the caller's catch.
     */
    private View CreateItemNew(JSONObject serv) {

        View newItem = View.inflate(getContext(), R.layout.list_rich_text_line, null);
        String country = serv.optString("country","Unknown");

        TextView myText = newItem.findViewById(R.id.tvText);
        // The whole JSON entry is kept as the tag so the click listener can hand it to
        // FragmentServer through Credentials.selectedCountry.
        newItem.setTag(serv);

        myText.setText(country);

        // Here we will set CountryImage
        byte[] decodedString = Base64.decode(serv.optString("country_flag",""), Base64.DEFAULT);
        Bitmap decodedByte = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);
        ImageView img = newItem.findViewById(R.id.ivCountry);
        img.setImageBitmap(decodedByte);

        newItem.setOnClickListener(ocl);
        return newItem;
    }

    /**
     * Name-only list with one row per key of allCountries, each key being a country name; row
     * order follows JSONObject.keys.
     */
    private void AddCountries() {
        JSONObject obj;
        try {
            //Resetting all
            isNew = false;
            llHolder.removeAllViews();
            obj = Credentials.GetInstance().allCountries;
            LocalTools.GetInstance().ShowLogs("AC",obj.toString());
            Iterator<String> countries = obj.keys();
            while(countries.hasNext()) {
                String country = countries.next();
                llHolder.addView(CreateItem(country));
            }
        } catch (Exception e) {
            LocalTools.GetInstance().ShowLogs("Countries","Problem loading countries:\n"+e.toString());
            Toast.makeText(getContext(),"Problem loading countries.",Toast.LENGTH_SHORT).show();
            Intent intent = new Intent();
            intent.setAction("net.welbedex.secure.requested.answer");
            intent.putExtra("action_kind","ForceFragment0");

            Context ctx = ICSOpenVPNApplication.GetInstance();
            ctx.sendBroadcast(intent);
        }
    }

    //
    // Will create the single entity and append it to the view
    //
    private View CreateItem(String country) {
        View newItem = View.inflate(getContext(), R.layout.list_rich_text_line, null);

        tools.SetImage(newItem,country);

        TextView myText = newItem.findViewById(R.id.tvText);
        newItem.setTag(country);

        myText.setText(country);

        newItem.setOnClickListener(ocl);
        return newItem;
    }

    //
    // OnClickListener
    View.OnClickListener ocl = (v) -> {
        String countryName;
        Intent intent = new Intent();
        intent.setAction("net.welbedex.secure.requested.answer");
        // isNew must match the kind of rows on screen, because this cast throws ClassCastException
        // on a String tag.
        if (isNew) {
            JSONObject country = (JSONObject) v.getTag();
            countryName = country.optString("country");
            // FragmentServer picks its loader by whether selectedCountry is null, so it is cleared
            // below for name-only rows.
            Credentials.GetInstance().selectedCountry = country;
        }
        else
        {
            Credentials.GetInstance().selectedCountry = null;
            countryName = (String)v.getTag();
        }
        // tmpCountry gets the name in both cases; FragmentServer's name-keyed path and
        // FragmentMain's flag image both read it.
        Credentials.GetInstance().tmpCountry = countryName;

        intent.putExtra("action_kind","ForceFragment2");
        // ForceFragment2 matches the fragmentSelected value 2 that FragmentServer sets, and the
        // country name travels with it.
        intent.putExtra("country",countryName);

        Context ctx = ICSOpenVPNApplication.GetContext();
        ctx.sendBroadcast(intent);
    };
}
