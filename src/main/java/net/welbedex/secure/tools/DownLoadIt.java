/*
 * Runs as an Android started service that turns command intents into HTTP GET requests against a
 * VPN backend and acts on the JSON answers. Most commands only build a URL and start this same
 * service again with a "curl" command; StartCurl then appends extra parameters, fetches on a
 * worker thread and passes the body to SendNotification. SendNotification decrypts the payload
 * when needed and dispatches on its action_kind, storing credentials, building an OpenVPN profile,
 * chaining the next request or restarting the VPN, then broadcasts the answer. The usual chain is
 * get_nas_all, then get_nas_id, then optionally generate_new_user, with progress kept in the
 * Credentials singleton, MainActivity.bGetNewUser and the static payment status.
 */
package net.welbedex.secure.tools;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.util.Base64;
import android.util.Log;
import android.widget.Toast;

import de.blinkt.openvpn.core.ConnectionStatus;
import de.blinkt.openvpn.core.ICSOpenVPNApplication;
import de.blinkt.openvpn.core.OpenVPNService;
import de.blinkt.openvpn.core.VpnStatus;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Locale;

import net.welbedex.secure.lockit.MainActivity;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Every request goes through startService on this class, so the system delivers it to a single
 * running instance via onStartCommand.
 */
public class DownLoadIt extends Service {
    private static final String TAG_HTTP_URL_CONNECTION = "HTTP_URL_CONNECTION";
    private static final String REQUEST_METHOD_GET = "GET";
    String downloadedFileName = "";
    public static boolean ForcePaymentStatus = false;
    /**
     * 0 selects the free mesh in StartCurl and any other value selects the pro mesh; only
     * ProcessPaymentStatus changes it.
     */
    private static int PaymentSt = 0;

    /**
     * Set once a get_servers_flags answer arrives, just before the flags are stored; nothing in
     * this class resets it.
     */
    public static boolean isFlagsFresh = false;

    /**
     * Bound to the main looper, so the delayed VPN_CONNECT broadcast from RestartOvpn runs on the
     * UI thread even though RestartOvpn is reached from a network thread.
     */
    final Handler openHandler = new Handler(Looper.getMainLooper());

    public DownLoadIt() {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The intent is null when the system recreates the service after START_STICKY, so there is
        // no command to run.
        if(intent != null)
            ProcessIntent(intent);

        return START_STICKY;
    }

    /**
     * Both "command" and "url" must be present or the intent is dropped, even for commands that
     * build their own URL and ignore this one. A missing "name" is only logged, and unknown
     * commands match no case and do nothing.
     */
    void ProcessIntent(Intent intent)
    {
        String cmd = intent.getStringExtra("command");
        if(cmd == null)
        {
            LocalTools.GetInstance().ShowLogs("PI",  "No Command");
            return;
        }

        String fileName = intent.getStringExtra("name");
        if(fileName == null)
            LocalTools.GetInstance().ShowLogs("PI",  "No Name");

        String url = intent.getStringExtra("url");

        if(url == null)
        {
            LocalTools.GetInstance().ShowLogs("PI",  "No URL");
            return;
        }

        switch (cmd)
        {
            case "RequestCities":
                RequestCities();
                break;

            case "curl":
                StartCurl(url, fileName);
                break;

            case "RequestCountries":
                RequestCountries();
                break;

            case "SmartRequestCities":
                SmartRequestCities();
                break;

            case "CheckMessages":
                CheckMessages();
                break;
        }
    }

    String GetTincName()
    {
        // The stored mesh name is read but not appended to requests
        Credentials.GetInstance().GetValue("Main", Credentials.TINC_MESH_NAME, "");
        return "";
    }

    /**
     * Goes through the "curl" command with no name extra; the get_servers answer is handled by
     * GetServers.
     */
    void RequestCountries()
    {
        Intent intent = new Intent(this, DownLoadIt.class);
        intent.putExtra("command", "curl");
        intent.putExtra("url", Credentials.GetMainIP() + "?action_kind=get_servers" + GetTincName());
        startService(intent);
    }

    private void StartCurl(final String url, String fileName)
    {
        String full_url = url + LocalTools.GetInstance().puwd();
        if(DownLoadIt.GetPayStat() == 0)
            full_url += "&tinc_mesh_name=lockit_mesh";
        else
            full_url += "&tinc_mesh_name=lockit_pro";

        downloadedFileName = fileName;

        // The URL must contain '?', otherwise indexOf gives -1, substring throws before the thread
        // starts and no request is sent.
        int index = full_url.indexOf('?');
        String jsonString = full_url.substring(index);

        try {
            LocalTools.GetInstance().encrypt(jsonString);
        } catch (Exception e) {
            LocalTools.GetInstance().ShowLogsD("eJson",  e.toString());
        }

        LocalTools.GetInstance().payload();

        Log.e("Full URL request", full_url);

        // Listeners are told a request is starting before the answer arrives.
        NotifyAll();
        final String  requestUrl = full_url;
        // onStartCommand runs on the main thread, where Android does not allow network I/O, so the
        // fetch and SendNotification both run on this new thread.
        new Thread() {
            public void run() {
                StringBuilder sb = new StringBuilder();
                HttpURLConnection httpConn = null;
                InputStream is = null;
                InputStreamReader isr = null;
                BufferedReader br = null;
                try {
                    httpConn = (HttpURLConnection) new URL(requestUrl).openConnection();
                    httpConn.setRequestMethod(REQUEST_METHOD_GET);
                    // Each of connecting and reading may take up to 10 seconds before an exception
                    // ends the request.
                    httpConn.setConnectTimeout(10000);
                    httpConn.setReadTimeout(10000);
                    is = httpConn.getInputStream();
                    isr = new InputStreamReader(is);
                    br = new BufferedReader(isr);
                    String inputLine = br.readLine();

                    // Lines are joined without their line breaks, which is harmless for JSON but
                    // changes any multi-line text value.
                    while (inputLine != null) {
                        sb.append(inputLine);
                        inputLine = br.readLine();
                    }

                    SendNotification(sb.toString());

                } catch (Exception ex) {
                    LocalTools.GetInstance().ShowLogs("StartCurl",  "Step 22: " + ex.toString());
                    LocalTools.GetInstance().ShowLogs(TAG_HTTP_URL_CONNECTION, ex.getMessage(), ex);
                } finally {
                    // Closing the reader also closes the underlying stream; disconnect releases
                    // the connection even after a failed read.
                    try {
                        if(br != null) br.close();
                        if(isr != null) isr.close();
                        if(httpConn != null) httpConn.disconnect();
                    } catch (IOException ex) {
                        LocalTools.GetInstance().ShowLogs(TAG_HTTP_URL_CONNECTION, ex.getMessage(), ex);
                    }
                }
            }
        }.start();
    }

    private void SetToJson(String key, String value)
    {
        Credentials.GetInstance().SetValue("Main", key, value);
    }

    /**
     * The profile text is the Base64-decoded "nas.ovpn_file". Without a "nas" object nothing is
     * created or saved.
     */
    private void SetOvpnFile(JSONObject json)
    {
        JSONObject nas;

        nas = json.optJSONObject("nas");
        if(nas == null)
            return;

        String  tmp;
        tmp = nas.optString("ovpn_file");
        String  data = new String(Base64.decode(tmp, Base64.DEFAULT));

        VpnControl.GetInstance().CreateNewOvpnProfile(data);
        ICSOpenVPNApplication.GetInstance().SaveUP();
    }

    private void Error(String err)
    {
        LocalTools.GetInstance().ShowLogs("DW  Err",  "Error: " + err);
    }

    /**
     * Both values must be at least 10 characters long. For example, a 9-character user_name logs
     * an error and stores nothing, so a later SaveAllChanges copies whatever tmp values were
     * stored before.
     */
    private void SetAll(JSONObject json)
    {
        String  tmp, pass;

        tmp = json.optString("user_name", "");
        if(tmp.length() < 10)
            { Error("No valid user name"); return; }

        pass = json.optString("user_password", "");
        if(pass.length() < 10)
            { Error("No valid password name"); return; }

        SetToJson("tmp_username", tmp);
        SetToJson("tmp_password", pass);

        Credentials.GetInstance().ToFile();
    }

    /**
     * A bare broadcast with no extras, used only as a "something changed" signal.
     */
    private void NotifyAll()
    {
        Intent intent = new Intent();
        intent.setAction("net.welbedex.secure.NOTIFICATION");
        sendBroadcast(intent);
    }

    /**
     * Returns the id of the server with the fewest OnlineUsers, and a missing count counts as
     * 1000000. Ties keep the earlier entry, a single-entry array returns its id without reading
     * the count, and an empty array gives -1. Example: counts [5, 3, 3] with ids [7, 8, 9] give 8.
     */
    private int GetMin(JSONArray array)
    {
        JSONObject server;

        int i, len;

        len = array.length();
        if(len == 1)
            return array.optJSONObject(0).optInt("id", -1);

        if(len == 0)
        { LocalTools.GetInstance().ShowLogs("MaErr", "No Nas"); return -1; }

        int count, min_count = 1000000;
        int idx = -1;

        server = array.optJSONObject(0);
        min_count = server.optInt("OnlineUsers", 1000000);
        idx = server.optInt("id", -1);

        for (i = 1; i < len; ++i)
        {
            server = array.optJSONObject(i);
            count = server.optInt("OnlineUsers", 1000000);

            if(count < min_count)
            {
                min_count = count;
                idx = server.optInt("id", -1);
            }
        }

        return idx;
    }

    /**
     * Marks negotiation as running. If the JSON does not parse, idx stays -1 and the get_nas_id
     * request is still sent with id=-1.
     */
    private void RequestOvpn(String Servers)
    {
        Credentials.GetInstance().bNegotiating = true;

        JSONArray array;
        int idx = -1;
        Intent intent;

        try {
            array = new JSONArray(Servers);
            idx = GetMin(array);
        } catch (Exception ex)
        { LocalTools.GetInstance().ShowLogs("RO", ex.toString()); Toast.makeText(this, "No Nas", Toast.LENGTH_SHORT).show(); }

        intent = new Intent(this, DownLoadIt.class);
        intent.putExtra("command", "curl");

        intent.putExtra("name", "new_ovpn.ovpn");
        String  ip;
        ip = Credentials.GetInstance().GetValue("Main", "ServerIP", "");
        // The stored ServerIP is followed directly by '&', so it must already carry the path and
        // '?' that StartCurl splits on.
        intent.putExtra("url", String.format(Locale.ENGLISH, "https://%s&action_kind=get_nas_id&id=%d", ip, idx));
        startService(intent);
    }

    /**
     * Math.random() is in [0, 1), so the result runs from 0 to Max-1. For Max 3 it is 0, 1 or 2.
     */
    int GetRandom(int Max)
    {
        return (int) (Math.random() * Max);
    }

    /**
     * Like RequestOvpn, but picks a random server instead of the least loaded one and asks for
     * profile and user together (get_nas_id_user). An empty array or a parse failure sends id=-1.
     */
    private void RequestOvpnAndUser(String Servers)
    {
        JSONArray array;
        int idx = -1;
        Intent intent;

        try {
            array = new JSONArray(Servers);

            int Max = array.length();
            if(Max > 0)
            {
                int Rand = GetRandom(Max);
                idx = array.optJSONObject(Rand).optInt("id", -1);
            }
        } catch (Exception ex)
        { LocalTools.GetInstance().ShowLogs("RO", ex.toString()); Toast.makeText(this, "No Nas", Toast.LENGTH_SHORT).show(); }

        intent = new Intent(this, DownLoadIt.class);
        intent.putExtra("command", "curl");

        intent.putExtra("name", "new_ovpn.ovpn");
        String  ip;
        ip = Credentials.GetInstance().GetValue("Main", "ServerIP", "");
        intent.putExtra("url", String.format(Locale.ENGLISH, "https://%s&action_kind=get_nas_id_user&id=%d", ip, idx));
        startService(intent);
    }

    /**
     * Listeners receive the same notification action with a "note" of VPN_CONNECT.
     */
    private void LoadOpenConnection()
    {
        try {
            Intent intent = new Intent();
            intent.setAction("net.welbedex.secure.NOTIFICATION");
            intent.putExtra("note", "VPN_CONNECT");
            sendBroadcast(intent);
        } catch (Exception ex)
            { Log.e("LI", ex.toString()); }
    }

    /**
     * The get_nas_all answer is routed to RequestOvpn, which starts the chain that ends in a VPN
     * restart.
     */
    void RequestCities ()
    {
        Credentials.GetInstance().bNegotiating = true;

        Intent intent;
        String  ip;

        ip = Credentials.GetInstance().GetValue("Main", "ServerIP", "");

        intent = new Intent(this, DownLoadIt.class);
        intent.putExtra("command", "curl");

        intent.putExtra("name", "servers");
        intent.putExtra("url", String.format(Locale.ENGLISH, "https://%s&action_kind=get_nas_all", ip));
        startService(intent);
    }

    /**
     * Clearing bGetNewUser makes the next get_nas_id answer restart the VPN instead of asking for
     * a new user. The current country and short name are copied into the tmp fields so
     * SaveAllChanges writes the same values back.
     */
    public void SmartRequestCities ()
    {
        MainActivity.bGetNewUser = false;
        Credentials.GetInstance().tmpCountry = Credentials.GetInstance().GetValue("Main", "country", "");
        Credentials.GetInstance().tmp_ShortName = Credentials.GetInstance().GetValue("Main", "shortname", "");

        RequestCities();
    }

    private void SendNotification(String response)
    {
        JSONObject json;

        try {
            //Response
            LocalTools.GetInstance().ShowLogs("WHAT",  response);
            json = new JSONObject(response);
            String data = json.optString("data", "");
            // Only a "data" value of 32 or more characters is treated as encrypted; a shorter one
            // leaves the outer object in use. If decryption or parsing fails, json becomes empty,
            // action_kind is "" and no case runs, but the broadcast is still sent.
            if(data.length() >= 32)
            {
                try{
                    data = LocalTools.GetInstance().decrypt(data);
                    json = new JSONObject(data);
                    LocalTools.GetInstance().ShowLogsD("dJson: ",  data);
                }catch (Exception ex)
                {
                    json = new JSONObject();
                    LocalTools.GetInstance().ShowLogsD("dJson",  ex.toString());
                }
            }

            String action_kind = json.optString("action_kind", "");

            // Cases add their own extras to this intent before it is broadcast, such as status and
            // error_message for create_lockit_user and purposes for get_purpose.
            Intent intent = new Intent();
            intent.setAction("net.welbedex.secure.requested.answer");
            intent.putExtra("action_kind", action_kind);
            switch (action_kind) {

                case "create_lockit_user": {
                    SaveNewStripeUser(json, intent);
                } break;

                case "get_servers" :
                    // opt returns null for a missing "servers" key, so toString throws. The catch
                    // below then skips the broadcast and stopSelf, and the same applies to
                    // get_nas_all.
                    GetServers(json.opt("servers").toString());
                    break;

                case "get_messages":
                    DBHandler.GetInstance().AddMessages(json);
                    break;

                case "generate_new_user":
                     // The order matters: SetAll writes the tmp credentials, SaveAllChanges copies
                     // them to the permanent keys, and only then is the VPN restarted.
                     SetAll(json); SaveAllChanges(); RestartOvpn();
                    break;

                case "get_nas_id_user":
                    SetOvpnAndUse(json);
                    SaveAllChanges();
                    RestartOvpn();
                    break;

                case "get_nas_id":
                    // The profile is stored first so that RequestNewUser, whichever branch it
                    // takes, restarts the VPN with the new server.
                    SetOvpnFile(json);
                    RequestNewUser();
                    break;

                case "RequestCities":
                    RequestCities();
                    break;

                case "SmartRequestCities":
                    SmartRequestCities();
                    break;

                case "get_nas_all" :
                    RequestOvpn(json.opt("servers").toString());
                    break;

                case "get_all_servers" :
                    GetAllServers(json);
                    break;

                case "get_payment_status":
                    ProcessPaymentStatus(json);
                    break;

                case "get_purpose": {
                    intent.putExtra("purposes", json.opt("purposes").toString());
                } break;

                case "get_servers_flags" : {
                    isFlagsFresh = true;
                    ServersFlags.GetInstance().SetRoot(json);
                } break;

                case "get_ads_config": {
                    setAdsConfig(json);
                }break;
            }
            sendBroadcast(intent);
            NotifyAll();

            // The service stops after each handled answer; a later startService creates it again.
            stopSelf();
        } catch (Exception ex)
            { LocalTools.GetInstance().ShowLogs("SN", ex.toString()); }
    }

    /**
     * Missing keys fall back to 45, 2, 240, "ask" and 24. Lower bounds are then applied, so a
     * base_timeout of 10 becomes 15 and a free_connection_time of 3 becomes 5. Any missing level
     * returns early and leaves all previous values as they were.
     */
    private void setAdsConfig(JSONObject root) {
        if(root == null)
            return;

        JSONObject ads_config = root.optJSONObject("ads_config");
        if(ads_config == null)
            return;

        JSONObject base_settings = ads_config.optJSONObject("base_settings");
        if(base_settings == null)
            return;


        Credentials.adsConnectDelay = base_settings.optInt("base_timeout", 45);
        Credentials.onConnectDelay = base_settings.optInt("connect_timeout", 2);
        Credentials.maxFreeConnection = base_settings.optInt("free_connection_time", 240);
        Credentials.actionType = base_settings.optString("action_type", "ask");
        Credentials.hours = base_settings.optInt("rewarded_hours", 24);

        if(Credentials.maxFreeConnection < 5)
            Credentials.maxFreeConnection = 5;

        if(Credentials.adsConnectDelay < 15)
            Credentials.adsConnectDelay = 15;

        if(Credentials.onConnectDelay < 1)
            Credentials.onConnectDelay = 1;
    }

    /**
     * The whole answer, not just a server list, is handed to CheckSpeed as a string extra.
     */
    void GetAllServers(JSONObject json)
    {
        Log.e("RR", "Should start service");
        Intent serverService = new Intent(this, CheckSpeed.class);
        serverService.putExtra("AllServers", json.toString());
        startService(serverService);
    }

    /**
     * A parse failure clears allCountries to null instead of keeping the old value.
     */
    void GetServers(String json)
    {
        try {
            Credentials.GetInstance().allCountries = new JSONObject(json);
        }catch (Exception ex) {
            Credentials.GetInstance().allCountries = null;
            LocalTools.GetInstance().ShowLogs("GS", ex.toString());
        }
    }

    /**
     * The stop goes through OpenVPNService as a "StopVPN" command intent rather than a direct
     * call.
     */
    void ForceStopVpn()
    {
        Intent intent = new Intent(this, OpenVPNService.class);
        intent.putExtra("command", "StopVPN");

        startService(intent);

        Credentials.GetInstance().bNegotiating = false;
    }

    public void RestartOvpn()
    {
        // Only a connected VPN is stopped first; in any other state startVpn runs without a stop.
        if(VpnStatus.mLastLevel == ConnectionStatus.LEVEL_CONNECTED)
        {
            ForceStopVpn();
        }

        // The last level is forced to paused before startVpn, so the old state is not carried
        // over.
        VpnStatus.mLastLevel = ConnectionStatus.LEVEL_VPNPAUSED;
        VpnControl.GetInstance().startVpn();

        Credentials.GetInstance().bNegotiating = false;

        // With the default onConnectDelay of 2, the VPN_CONNECT broadcast goes out 2000 ms after
        // the restart; setAdsConfig keeps the delay at least 1 second.
        openHandler.postDelayed(() -> LoadOpenConnection() , Credentials.onConnectDelay * 1000);
    }

    /**
     * The first call after the flag is cleared only sets it and restarts with the stored
     * credentials. Later calls ask the server for a new user, which arrives as generate_new_user.
     */
    private void RequestNewUser() {
        if(! MainActivity.bGetNewUser)
        {
            MainActivity.bGetNewUser = true;
            RestartOvpn();
            return;
        }

        Intent intent;
        String  serverIp;

        intent = new Intent(this, DownLoadIt.class);
        intent.putExtra("command", "curl");
        intent.putExtra("name", "names");
        serverIp = Credentials.GetInstance().GetValue("Main", "ServerIP", "");
        intent.putExtra("url", String.format(Locale.ENGLISH, "https://%s&action_kind=generate_new_user", serverIp));
        startService(intent);
    }


    private void ProcessPaymentStatus(JSONObject json)
    {
        LocalTools.GetInstance().ShowLogs("PPS", json.toString());

        JSONObject paymentStatus;

        // The status sits in a nested object of the same name. Without it, PaymentSt keeps its old
        // value, and messages are checked in either case.
        paymentStatus = json.optJSONObject("get_payment_status");
        if(paymentStatus != null)
            PaymentSt = paymentStatus.optInt("payment_status", 0);

        CheckMessages();
    }

    public static int GetPayStat()
    {
        return PaymentSt;
    }

    /**
     * Calls StartCurl directly instead of going through startService, so it runs in the current
     * instance. The URL contains '?', which StartCurl needs, and asks only for messages with an id
     * above the highest one stored locally.
     */
    private void CheckMessages ()
    {
        String  last_id, url;
        int new_last_rid;

        last_id = Credentials.GetInstance().GetValue("User", "last_id", "");

        new_last_rid = DBHandler.GetInstance().GetLastMessageRID();

        url = String.format(Locale.ENGLISH, "%s/lockit_users.php?action_kind=get_messages&user_id=%s&messages_status=0&id_more_then=%d", "https://www.messages-host.example", last_id, new_last_rid);
        LocalTools.GetInstance().ShowLogs("PPSrurl", url);
        StartCurl(url, "no_name");
    }

    private void SaveNewStripeUser(JSONObject json, Intent intent)
    {
        LocalTools.GetInstance().ShowLogs("DLI", json.toString());

        JSONObject user = json.optJSONObject("user");

        // "error" is the default and is replaced by "ok" only once the password and last_id have
        // been stored.
        intent.putExtra("status", "error");
        if(user == null) {
            LocalTools.GetInstance().ShowLogs("SNSU", "Error - no user\n" + json.toString());
            return;
        }

        String  part;

        // An empty "pass" falls back to existing.user_pass, and last_id below falls back to
        // existing.id the same way.
        part = user.optString("pass", "");
        if(part.length() == 0)
        {
            JSONObject existing = user.optJSONObject("existing");
            if(existing != null)
                part = existing.optString("user_pass");
        }

        Credentials.GetInstance().SetSaveValue("User", "Password", part);

        part =  user.optString("last_id", "");
        if(part.length() == 0)
        {
            JSONObject existing = user.optJSONObject("existing");
            if(existing != null)
                part = existing.optString("id");
        }

        Credentials.GetInstance().SetSaveValue("User", "last_id", part);

        intent.putExtra("status", "ok");
        intent.putExtra("error_message", user.optString("error_message", ""));

        // Without stripe_status the method returns early, so ToFile below is skipped.
        JSONObject strip_stat = user.optJSONObject("stripe_status");
        if(strip_stat == null) {
            LocalTools.GetInstance().ShowLogs("SNSU", "Error - no stripe\n" + user.toString());
            return;
        }

        String  strip_id = strip_stat.optString("customer", "");
        Credentials.GetInstance().SetValue("User", "stripe_customer", strip_id);

        Credentials.GetInstance().ToFile();
    }

    /**
     * The profile is written before the credentials. A rejected user name or password still leaves
     * the new profile in place.
     */
    private void SetOvpnAndUse(JSONObject json)
    {
        SetOvpnFile(json);
        SetAll(json);
    }

    /**
     * Copies the tmp values into the permanent keys, with country and short name taken from the
     * fields that SmartRequestCities filled, then writes them to file and notifies listeners.
     */
    public void SaveAllChanges()
    {
        String  tmp;

        Credentials.GetInstance().SetValue("Main", "country", Credentials.GetInstance().tmpCountry);
        Credentials.GetInstance().SetValue("Main", "shortname", Credentials.GetInstance().tmp_ShortName);
        tmp = Credentials.GetInstance().GetValue("Main", "tmp_username", "");
        Credentials.GetInstance().SetValue("Main", "username", tmp);
        tmp = Credentials.GetInstance().GetValue("Main", "tmp_password", "");
        Credentials.GetInstance().SetValue("Main", "password", tmp);

        Credentials.GetInstance().ToFile();

        NotifyAll();
    }

}
