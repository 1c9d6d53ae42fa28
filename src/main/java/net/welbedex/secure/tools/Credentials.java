/*
 * Holds app-wide settings: key names and endpoint strings, mutable static options with default
 * values, and one lazily created instance backed by "base.json" through BaseJson. GetMainIP
 * chooses the free or pro config endpoint from DownLoadIt.GetPayStat, and the instance takes its
 * Context from the application object.
 */
package net.welbedex.secure.tools;

import android.content.Context;

import com.bravozo.tools.BaseJson;

import de.blinkt.openvpn.core.ICSOpenVPNApplication;

import org.json.JSONObject;

public class Credentials extends BaseJson {
    public static final String P_WORD = "password";
    public static final String U_NAME = "username";
    public static final String ALPHA_IP = "https://www.vpn-provider.example";
    public static final String tmp_P_WORD = "tmp_password";
    public static final String tmp_U_NAME = "tmp_username";

    public static final String MAIN_FLAGS_FREE = "https://config.freevpn-provider.example/getConf.php?action_kind=get_servers_flags&pudw=YOUR_PUDW_KEY&ios=1&strict_json=1";
    public static final String MAIN_FLAGS_PRO = "https://config.provpn-provider.example/getConf.php?action_kind=get_servers_flags&pudw=YOUR_PUDW_KEY&ios=1&strict_json=1";

    private static final String MAIN_IP_FREE = "https://config.freevpn-provider.example/getConf.php";
    private static final String MAIN_IP_PRO = "https://config.provpn-provider.example/getConf.php";

    public static final String FREE_MESH_QUERY = "&tinc_mesh_name=vpn_mesh";
    public static final String PRO_MESH_QUERY = "&tinc_mesh_name=vpn_pro";

    /**
     * This matches the parameter name used in FREE_MESH_QUERY and PRO_MESH_QUERY.
     */
    public static String TINC_MESH_NAME = "tinc_mesh_name";

    private static Credentials me = null;
    public static boolean allowAds = true;
    public static int hours = 24;
    public static int onConnectDelay = 2;
    public static int adsConnectDelay = 45;
    public static int maxFreeConnection = 240;
    public static String actionType = "ask";


    public JSONObject allCountries = null;

    public String tmpCountry = "";
    public String tmp_ShortName = "";
    public int fragmentSelected = 0;
    public boolean bNegotiating = false;
    public JSONObject selectedCountry;

    public static String GetMainIP() {
        // Only a pay status of exactly 0 selects the free endpoint; any other value selects pro.
        return DownLoadIt.GetPayStat() == 0 ? MAIN_IP_FREE : MAIN_IP_PRO;
    }

    private Credentials() {
        super("base.json");
        // The new object records itself here, so later GetInstance calls return it instead of
        // building another.
        me = this;
    }

    @Override
    public Context GetContext() {
        // The application context keeps the singleton from holding on to any single Activity or
        // Service.
        return ICSOpenVPNApplication.GetInstance().getApplicationContext();
    }

    public static Credentials GetInstance() {
        return (me != null ? me : new Credentials());
    }
}
