/*
 * Holds the servers list read from servers_flags.json through BaseJson and looks up a country's
 * flag image in it. The single instance reads the file when it is created. SetRoot replaces the
 * list in memory and writes it back, keeping this class's root and BaseJson's root as the same
 * object.
 */
package net.welbedex.secure.tools;

import android.content.Context;
import android.util.Log;

import com.bravozo.tools.BaseJson;

import de.blinkt.openvpn.core.ICSOpenVPNApplication;

import org.json.JSONArray;
import org.json.JSONObject;

public class ServersFlags extends BaseJson {
    private static ServersFlags me=null;
    /**
     * If the file has no "servers" array this stays null, and every lookup then returns an empty
     * string.
     */
    public JSONObject root=null;

    private ServersFlags(){
        super("servers_flags.json");
        me=this;
        FromFile();
        // The hidden BaseJson.root holds what was read; only a servers list makes it the definition.
        if(super.root.optJSONArray("servers")!=null)root=super.root;
    }

    public static ServersFlags GetInstance(){
        if(me!=null)return me;
        return new ServersFlags();
    }

    @Override
    public Context GetContext() {
        return ICSOpenVPNApplication.GetInstance().getApplicationContext();
    }

    public String GetFlagImage(String country) {
        Log.e("GF","Country: "+country);
        if(country==null)return "";
        if(country.isEmpty())return "";
        if(root==null)return "";
        JSONArray jArr=root.optJSONArray("servers");
        if(jArr==null)return "";
        Log.e("GF","Step 2 fine");
        // Scans the list in order and the first match wins. The comparison ignores case, so
        // "italy" matches "Italy".
        for(int i=0; i<jArr.length(); i++){
            JSONObject jObj = jArr.optJSONObject(i);
            if(country.equalsIgnoreCase(jObj.optString("country"))){
                return jObj.optString("country_flag");
            }
        }
        return "";
    }

    public void SetRoot(JSONObject serversDefinition) {
        // Both roots are set before ToFile so the written file and later lookups use the same
        // object.
        root=super.root=serversDefinition;
        ToFile();
    }
}
