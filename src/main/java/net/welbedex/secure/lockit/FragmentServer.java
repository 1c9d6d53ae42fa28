/*
 * Lists the servers of the country picked on the country screen and stores the one the user taps.
 * onResume chooses the source by Credentials.selectedCountry. When it holds a JSON country, rows
 * come from its ctrl_grp array; otherwise they come from the object under tmpCountry in
 * allCountries, which maps server names to URLs. Each row keeps its URL as the view tag. A tap
 * saves the row text and URL into Credentials, writes them to file and asks the DownLoadIt service
 * for RequestCities.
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
import net.welbedex.secure.tools.DownLoadIt;
import net.welbedex.secure.tools.tools;

import org.json.JSONArray;
import org.json.JSONObject;

public class FragmentServer extends Fragment {
    private LinearLayout llHolder;
    private View myView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        //
        // We have to inflate this view first
        //
        myView = inflater.inflate(R.layout.fragment_server, container, false);

        llHolder = myView.findViewById(R.id.llHolder);

        return myView;
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // 2 marks this screen as current in the shared Credentials, as FragmentCountry does with
        // 1.
        Credentials.GetInstance().fragmentSelected=2;
        if (Credentials.GetInstance().selectedCountry == null)
            AddItems();
        else
            AddItemsNew();
    }


    /**
     * Expects selectedCountry to have been set by a FragmentCountry click. An empty flag decodes
     * to zero bytes, decodeByteArray returns null for them, and the image stays blank.
     */
    private void AddItemsNew() {
        JSONObject country = Credentials.GetInstance().selectedCountry;
        String flag = country.optString("country_flag","");
        byte[] decodedString = Base64.decode(flag, Base64.DEFAULT);
        Bitmap decodedByte = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);
        ImageView img = myView.findViewById(R.id.ivCountry);
        img.setImageBitmap(decodedByte);
        // Cleared after the flag is set, so each resume rebuilds the list from scratch.
        llHolder.removeAllViews();

        JSONArray groups = country.optJSONArray("ctrl_grp");
        if (groups == null) {
            Log.e("FS","No Cities");
            return;
        }
        JSONObject group;
        for (int i=0;i<groups.length();i++) {
            group = groups.optJSONObject(i);
            String name = group.optString("name","Unknown");
            // A missing name or url field is shown and stored as the text Unknown.
            String srUrl = group.optString("url","Unknown");
            llHolder.addView(CreateItem(name,srUrl));
        }
    }

    private void AddItems() {
        String country = Credentials.GetInstance().tmpCountry;
        tools.SetImage(myView,country);
        try {
            //Resetting all
            llHolder.removeAllViews();
            JSONObject object = Credentials.GetInstance().allCountries;
            // Each country maps to an object of server name to URL, and a missing country leaves
            // the list empty; a null allCountries throws here and ends in the catch below.
            object = object.optJSONObject(country);
            if (object == null) {
                Log.e("FS","No Cities");
                return;
            }
            Iterator<String> cities = object.keys();
            while(cities.hasNext()) {
                String name = cities.next();
                // optString returns an empty string for a missing value, so the tag is never null.
                llHolder.addView(CreateItem(name,object.optString(name)));
            }
        } catch (Exception e) {
            Toast.makeText(getContext(),"Problem loading cities.",Toast.LENGTH_SHORT).show();
            Intent intent = new Intent();
            intent.setAction("net.welbedex.secure.requested.answer");
            intent.putExtra("action_kind","ForceFragment0");

            Context ctx = ICSOpenVPNApplication.GetInstance();
            ctx.sendBroadcast(intent);
        }
    }

    private View CreateItem(String name, String srUrl) {
        View newItem = View.inflate(getContext(), R.layout.list_only_text_line, null);

        TextView myText = newItem.findViewById(R.id.tvText);
        // The URL rides in the tag and the display name in the text view, and the click listener
        // reads both back.
        newItem.setTag(srUrl);
        myText.setText(name);
        newItem.setOnClickListener(ocl);
        return newItem;
    }

    private View.OnClickListener ocl = (v) -> {
        TextView tv = v.findViewById(R.id.tvText);
        String srUrl = (String)v.getTag();
        // The short name and ServerIP are set and written to file before the RequestCities service
        // call starts.
        Credentials.GetInstance().tmp_ShortName = tv.getText().toString();
        Credentials.GetInstance().SetValue("Main","ServerIP",srUrl);
        Credentials.GetInstance().ToFile();
        GetFragment();
    };
    //
    // Here we will get cities for particular country
    //
    private void GetFragment() {
        Intent intent = new Intent(ICSOpenVPNApplication.GetInstance(),DownLoadIt.class);
        intent.putExtra("command","RequestCities");
        intent.putExtra("name","noname");
        intent.putExtra("url","nourl");
        ICSOpenVPNApplication.GetInstance().startService(intent);
    }

}
