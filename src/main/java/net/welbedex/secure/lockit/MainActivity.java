/*
 * Runs the app's main screen, a three-page ViewPager (main, country, server) whose page changes
 * when a broadcast on the mREQUEST action arrives with an action_kind extra. The click and
 * long-click handlers start tethering, rewarded ads, the legal page, the login flow and a Google
 * account picker, and network work is handed to the DownLoadIt and AskService services through
 * startService. The answer receiver lives from onCreate to onDestroy. The minute receiver, the
 * notification receiver and a SecondThread live only from onResume to onPause. Every activity
 * launch goes through myStartActivity, so the ad helper knows a launched screen is in front.
 */
package net.welbedex.secure.lockit;

import android.accounts.AccountManager;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;
import android.net.VpnService;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import de.blinkt.openvpn.core.ConnectionStatus;
import de.blinkt.openvpn.core.ICSOpenVPNApplication;
import de.blinkt.openvpn.core.OpenVPNService;
import de.blinkt.openvpn.core.VpnStatus;

import java.util.Date;
import java.util.Locale;

import net.welbedex.secure.WiFiTet9.ControlAll;
import net.welbedex.secure.WiFiTet9.WiFiTethering;
import net.welbedex.secure.adsAll.AskService;
import net.welbedex.secure.adsAll.StartAdRewarded;
import net.welbedex.secure.adsAll.StartInterstitial;
import net.welbedex.secure.tools.Credentials;
import net.welbedex.secure.tools.DBHandler;
import net.welbedex.secure.tools.DownLoadIt;
import net.welbedex.secure.tools.ListDialog;
import net.welbedex.secure.tools.LocalTools;
import net.welbedex.secure.tools.SecondThread;
import net.welbedex.secure.tools.VpnControl;

import org.json.JSONObject;

public class MainActivity extends AppCompatActivity {

    /**
     * Action string used both to send in GetFragment and to filter BroadCastReceiverAnswered, so
     * page changes always go through that receiver.
     */
    public static final String mREQUEST = "net.welbedex.secure.requested.answer";
    /**
     * Only heard by Notified, which is registered in onResume, so notes sent while the activity is
     * paused are lost.
     */
    public static final String mNOTIFICATION = "net.welbedex.secure.NOTIFICATION";
    /**
     * Compared in onRequestPermissionsResult; it is public and not final.
     */
    public static int CODE_WRITE_SETTINGS_PERMISSION = 222;
    /**
     * While this stays true, IsNotActive returns false and no page is ever blocked by the
     * subscription check.
     */
    public static boolean IS_FREE = true;
    /**
     * Set to false at the start of onCreate, so the default true only lasts until the first
     * activity is created.
     */
    public static boolean IS_DEBUG_STATE = true;
    /**
     * Filled in onCreate and stays empty before then; appended to the user requests, e.g. id "abc"
     * gives "&HTTP_UNIQUE_ID=abc&HTTP_OS=android".
     */
    public static String HTTP_ALL = "";
    public static String HTTP_UNIQUE_ID = "";
    /**
     * onStart shows an interstitial while this is true and then sets it back to true, so clearing
     * it skips only the next onStart.
     */
    public static boolean allowOnStartAds = true;
    /**
     * No case in onActivityResult handles this code, so those results only reset the interstitial
     * timestamp.
     */
    private static final int INT_NULL_ACTION = 4440;
    private static final int INT_GOOGLE_PICKER = 4444;
    private static final int INT_CHECK_ACCOUNT = 4445;
    /**
     * Must match the cases 0 to 2 in MyAdapter.getItem.
     */
    private static final int NUM_ITEMS = 3;
    /**
     * Makes a short tap on the title request all servers and changes the title text in onCreate.
     */
    public static boolean isDebugMode = true;
    /**
     * Time of the last banner request in milliseconds; it is static, so the 3-second throttle also
     * covers a recreated activity.
     */
    private static long loadTimeBanner = 0L;//Banner
    /**
     * Time of the last messages request, used by RequestMessages for its 10-minute throttle.
     */
    private static long messCheck = 0L;
    TextView tvBack;
    ViewPager mPager;
    MyAdapter myAdapter;
    //--------------------------- Banner
    private AdView mAdView = null;
    private boolean bIsStartedOnce = false;
    /**
     * A new thread is started in every onResume and interrupted in onPause.
     */
    SecondThread secondThread;
    public static boolean bGetNewUser= true;
    /**
     * Called by the purpose list dialog; the result is a JSON string whose tinc_mesh_name is saved
     * in the "Main" section.
     */
    ListDialog.ResultInterface getPurposesRI = new ListDialog.ResultInterface() {
        @Override
        public void result(Intent intent) {
            String out = intent.getStringExtra("resultS");

            // An empty result leaves the stored values alone.
            if (out.length() > 0) {
                String tinc_mesh = "";
                try {
                    JSONObject jso = new JSONObject(out);
                    tinc_mesh = jso.optString("tinc_mesh_name");
                } catch (Exception e) {
                    LocalTools.GetInstance().ShowLogs("RS", e.toString());
                }

                // If parsing failed, tinc_mesh is still "" here, and that empty value is saved
                // over the old one.
                SetToJson(Credentials.TINC_MESH_NAME, tinc_mesh);
                Credentials.GetInstance().ToFile();
            }
        }

        @Override
        public void DoIt(String out, double cost) {

        }
    };

    /**
     * Views with no case here, such as ivGetPurpose, do nothing on a short tap.
     */
    View.OnClickListener ocSwitch = view -> {
        switch (view.getId()) {
            case R.id.bRewarded: {
                StartRewarded();
            }
            break;
            case R.id.tvLegal: {
                CallAbout("https://www.vendor.example/Privacy-Policy.html");
            }
            break;
            case R.id.llTitle:
            case R.id.tvBack: {
                // On the main page (0) the back arrow does nothing; calling onBackPressed there
                // would show an interstitial and close the app.
                if (Credentials.GetInstance().fragmentSelected > 0) {
                    onBackPressed();
                }
            }
            break;
            case R.id.tvTethering:
                SwitchTethering();
                break;

            case R.id.bClose: {
                // The interstitial is requested before finish so the ad helper still gets a live
                // activity.
                StartInterstitial.GetInstance().ShowInterstitial(3, MainActivity.this);
                finish();
            }
            break;
            case R.id.tvTitle: {
                if (isDebugMode) {
                    RequestAllServers();
                }
            }
            break;
            case R.id.bLogin: {
                RequestStripeAccountAndPass();
            }
            break;
        }
    };
    /**
     * Returning true consumes the long press, so no short click follows it.
     */
    View.OnLongClickListener olc = view -> {

        switch (view.getId()) {
            case R.id.ivGetPurpose: {
                RequestPurpose();
            }
            break;
            case R.id.tvTethering: {

                CheckState();
            }
            break;
            case R.id.bRewarded: {
                GetIt();
            }
            break;
            case R.id.tvTitle: {
                checkService();
            }
            break;
            case R.id.bLogin: {
                StartLoginActivity();
            }
            break;
        }
        return true;

    };
    BroadCastReceiverAnswered answered;
    private Notified notReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

         // Cleared before anything else so IsNotActive looks at the payment state from here on.
         IS_DEBUG_STATE = false;

        setContentView(R.layout.activity_main);

        // ANDROID_ID identifies the device to the server in every request that carries HTTP_ALL.
        HTTP_UNIQUE_ID = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        HTTP_ALL = "&HTTP_UNIQUE_ID=" + HTTP_UNIQUE_ID + "&HTTP_OS=android";

        tvBack = findViewById(R.id.tvBack);

        answered = new BroadCastReceiverAnswered();
        // Not exported, so only broadcasts from this app reach it; it stays registered until
        // onDestroy and so also hears answers while the activity is stopped.
        ContextCompat.registerReceiver(this, answered, new IntentFilter(mREQUEST), ContextCompat.RECEIVER_NOT_EXPORTED);

        // Asks for VPN consent before the pages are built; the result code is ignored.
        AskPerm();

        myAdapter = new MyAdapter(getSupportFragmentManager());
        mPager = findViewById(R.id.vPager);
        mPager.setAdapter(myAdapter);

        // Page 0 is never gated, so the first page always shows.
        getFragment(0);

        findViewById(R.id.tvLegal).setOnClickListener(ocSwitch);
        findViewById(R.id.llTitle).setOnClickListener(ocSwitch);
        findViewById(R.id.ivGetPurpose).setOnClickListener(ocSwitch);
        findViewById(R.id.tvTethering).setOnClickListener(ocSwitch);
        findViewById(R.id.tvBack).setOnClickListener(ocSwitch);
        findViewById(R.id.bRewarded).setOnClickListener(ocSwitch);
        findViewById(R.id.tvTitle).setOnClickListener(ocSwitch);
        findViewById(R.id.bClose).setOnClickListener(ocSwitch);
        findViewById(R.id.bLogin).setOnClickListener(ocSwitch);

        findViewById(R.id.bClose).setOnLongClickListener(olc);
        findViewById(R.id.tvLegal).setOnLongClickListener(olc);
        findViewById(R.id.llTitle).setOnLongClickListener(olc);
        findViewById(R.id.tvTitle).setOnLongClickListener(olc);
        findViewById(R.id.ivGetPurpose).setOnLongClickListener(olc);
        findViewById(R.id.tvTethering).setOnLongClickListener(olc);
        findViewById(R.id.tvBack).setOnLongClickListener(olc);
        findViewById(R.id.bRewarded).setOnLongClickListener(olc);
        findViewById(R.id.bLogin).setOnLongClickListener(olc);

        Credentials.GetInstance().allCountries = null;

        notReceiver = new Notified();

        DBHandler.GetInstance().ListMessages(-1);

        LoadAdv();

        ShowOnce();
        StartMessagesActivity();

        // The widget opens the app this way when no server is saved: ask for the countries as the
        // server row does.
        if ("RequestCountries".equals(getIntent().getStringExtra("MustDo"))) {
            // Same service and command the server row uses, with a dummy url extra.
            Intent intent = new Intent(this, DownLoadIt.class);
            intent.putExtra("command", "RequestCountries");
            intent.putExtra("url", "nourl");
            startService(intent);
        }

        if (isDebugMode) {
            ((TextView)findViewById(R.id.tvTitle)).setText("VPN Debug");
        }
        Log.e("MA", "onCreate");
    }

    /**
     * Skipped while the flag list is marked fresh; otherwise the free host is used when the pay
     * state is 0 and the pro host for any other value.
     */
    private void GetFlags() {
        if (DownLoadIt.isFlagsFresh) {
            return;
        }

        Intent intent = new Intent(this, DownLoadIt.class);
        intent.putExtra("command", "curl");
        if (DownLoadIt.GetPayStat() == 0) {
            intent.putExtra("url", "https://config.freeservice.example/getConf.php?action_kind=get_servers_flags&pudw=PUDW_PLACEHOLDER&ios=1&strict_json=1");
        } else {
            intent.putExtra("url", "https://config.proservice.example/getConf.php?action_kind=get_servers_flags&pudw=PUDW_PLACEHOLDER&ios=1&strict_json=1");
        }
        startService(intent);
    }

    /**
     * The toast shows only while the "isShown" flag is false; the flag is set and written to file
     * on every call.
     */
    private void ShowOnce() {
        boolean isShow = Credentials.GetInstance().GetValue("Hist", "isShown", false);
        if (!isShow) {
            Toast.makeText(this, "Please, get server", Toast.LENGTH_LONG).show();
        }

        Credentials.GetInstance().SetValue("Hist", "isShown", true);
        Credentials.GetInstance().ToFile();
    }

    /**
     * No banner is created for paying users or when IsRewarded is false; mAdView then stays null
     * and every newAdReq returns at once.
     */
    private void LoadAdv() {
        if (DownLoadIt.GetPayStat() > 0) {
            return;
        }

        if (!StartInterstitial.GetInstance().IsRewarded()) {
            Log.e("IA", "Rewarded!");
            return;
        }
        // Create an ad.
        mAdView = new AdView(this);
        mAdView.setAdSize(AdSize.SMART_BANNER);
        mAdView.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");

        //---------------------------------------
        // Add the AdView to the view hierarchy.
        LinearLayout layout = findViewById(R.id.llAdView);
        layout.addView(mAdView);

        // Start loading the ad.
        newAdReq();

        StartAdRewarded.GetInstance(this).newReq();
    }

    /**
     * True when fewer than timeoutInSeconds have passed since ltime in milliseconds, e.g. ltime
     * 10000, now 12000, timeout 3 gives 2000 < 3000, so true; an ltime of 0 is always long ago.
     */
    private boolean wasLoadTimeLessThenSecAgo(long ltime, long timeoutInSeconds) {
        Date now = new Date();
        return (now.getTime() - ltime < (timeoutInSeconds * 1000));
    }

    /**
     * Called on every page change and every minute tick; the throttle keeps it to one banner load
     * per 3 seconds.
     */
    void newAdReq() {
        if (mAdView == null) {
            return;
        }

        if (wasLoadTimeLessThenSecAgo(loadTimeBanner, 3)) {
            return;
        }
        // The time is stored before loading, so a failed load still blocks retries for 3 seconds.
        loadTimeBanner = (new Date()).getTime();

        // Request a banner ad.
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Pairs with the registration in onCreate.
        unregisterReceiver(answered);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // Tethering is retried only if Permissions.CheckPermissions passes after the settings
            // screen returns.
            case 1234: {
                if (Permissions.CheckPermissions()) {
                    SwitchTethering();
                } else {
                    Toast.makeText(this, "Application do not have permission to start Tethering", Toast.LENGTH_LONG).show();
                }
            }
            break;
            case INT_GOOGLE_PICKER: {
                OnGooglePicker(resultCode, data);
            }
            break;
            case INT_CHECK_ACCOUNT: {
                ProcessPaymentStatus();
            }
            break;
        }
        // Undoes the timestamp myStartActivity sets, for every request code.
        StartInterstitial.GetInstance().additionalActivityCall = 0;
    }

    /**
     * OK saves the picked name, clears the password and calls RequestStripeAccountAndPass again,
     * which now sends the create-user request. Cancel clears both values, so the next login tap
     * opens the picker again.
     */
    private void OnGooglePicker(int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            //OK button pressed
            String account_name_str = data.getStringExtra(AccountManager.KEY_ACCOUNT_NAME);//gets you the selected account's name
            Credentials.GetInstance().SetSaveValue("User", "UserName", account_name_str);
            Credentials.GetInstance().SetSaveValue("User", "Password", "");
            RequestStripeAccountAndPass();

        } else if (resultCode == Activity.RESULT_CANCELED) {
            //cancel button pressed
            Credentials.GetInstance().SetSaveValue("User", "UserName", "");
            Credentials.GetInstance().SetSaveValue("User", "Password", "");
        }
    }

    /**
     * Does nothing when offline; otherwise opens GetProvider with the page URL and a fixed title.
     */
    void CallAbout(String url) {
        if (!ICSOpenVPNApplication.GetInstance().CheckInternet()) {return;}

        Intent intent = new Intent(this, GetProvider.class);
        intent.putExtra("url", url);
        intent.putExtra("title", "Legal Information");
        myStartActivity(intent, INT_NULL_ACTION);
    }

    private void SwitchTethering() {
        ControlAll.GetInstance().SwitchTethering();
    }

    /**
     * Credentials.hours fills the %d, e.g. 24 gives "get 24 hours"; only Yes shows the rewarded
     * ad.
     */
    private void StartRewarded() {
        String str = ("Press Yes to get %d hours of premium use, seeing Rewarded Ads.");
        str = String.format(Locale.US, str, Credentials.hours);

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(str);
        builder.setCancelable(true);
        builder.setPositiveButton("Yes", (dialog, id) -> {
            StartAdRewarded.GetInstance(MainActivity.this).SafeShow();
            dialog.cancel();
        });

        builder.setNegativeButton("No", (dialog, id) -> dialog.cancel());

        AlertDialog alert = builder.create();
        alert.show();
    }

    private void checkService() {
        Intent intent = new Intent(this, AskService.class);
        intent.putExtra("command", "startFree");
        startService(intent);
    }

    /**
     * The result comes back as INT_CHECK_ACCOUNT and is handled by ProcessPaymentStatus.
     */
    private void StartLoginActivity() {
        if (!ICSOpenVPNApplication.GetInstance().CheckInternet()) {return;}
        Intent intent = new Intent(this, LoginActivity.class);

        myStartActivity(intent, INT_CHECK_ACCOUNT);
    }

    private void CheckState() {
        WiFiTethering.GetInstance().ListAllConnections();
    }

    private void getAdsConfig() {
        Intent intent = new Intent(this, DownLoadIt.class);
        intent.putExtra("command", "curl");
        // The ads config query is appended to the address from Credentials.GetMainIP and runs on
        // every onResume.
        intent.putExtra("url", Credentials.GetMainIP() + "?action_kind=get_ads_config&strict_json=1");
        startService(intent);
    }

    /**
     * Sets bIsStartedOnce only while the pay state is 0.
     */
    private void ProcessPaymentStatus() {
        if (DownLoadIt.GetPayStat()==0) {
            if (!bIsStartedOnce){
                bIsStartedOnce = true;
            }
        }
    }

    /**
     * Unlike getFragment(int), this broadcasts the page name and lets the receiver switch pages.
     * "ForceFragment0" skips the subscription check so the main page is always reachable. Other
     * names are checked here and then checked again by getFragment in the receiver.
     */
    private void GetFragment(String str) {
        if (!str.equals("ForceFragment0")) {
            if (IsNotActive()) {
                return;
            }
        }

        Intent intent = new Intent();
        intent.setAction(mREQUEST);
        intent.putExtra("action_kind", str);
        sendBroadcast(intent);
    }

    /**
     * A live connection is stopped first, and the level is set to paused before startVpn.
     */
    public void RestartOvpn() {
        if (VpnStatus.mLastLevel == ConnectionStatus.LEVEL_CONNECTED) {
            ForceStopVpn();
        }
        VpnStatus.mLastLevel = ConnectionStatus.LEVEL_VPNPAUSED;
        VpnControl.GetInstance().startVpn();
        Credentials.GetInstance().bNegotiating = false;
    }

    /**
     * Asks OpenVPNService to stop through its command extra and clears the negotiating flag
     * straight away, without waiting for the stop.
     */
    void ForceStopVpn() {
        Intent intent = new Intent(this, OpenVPNService.class);

        intent.putExtra("command", "StopVPN");
        startService(intent);
        Credentials.GetInstance().bNegotiating = false;
    }

    /**
     * out is the purposes string from the get_purpose answer; the picked item comes back through
     * getPurposesRI.
     */
    void GetPurposes(String out) {
        ListDialog dlg = new ListDialog(this, "Get Purpose", getPurposesRI);
        dlg.AddItems(out);
        dlg.show();
    }

    private void SetToJson(String key, String val) {
        Credentials.GetInstance().SetValue("Main", key, val);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == CODE_WRITE_SETTINGS_PERMISSION) {
            {
                // The result array is empty when the request was cancelled
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    LocalTools.GetInstance().ShowLogs("uff","Permission OK");
                }
            }
        }
    }


    private void ToastVersion() {
        String versionName;
        try {
            PackageInfo packageInfo = getPackageManager().getPackageInfo(this.getPackageName(), 0);
            versionName = packageInfo.versionName;
            // E.g. name "1.2" and code 12 give "Version: 1.2 : 12".
            versionName = "Version: " + versionName + " : " + packageInfo.versionCode;
            LocalTools.GetInstance().ShowLogs("Uff", versionName);

        } catch (PackageManager.NameNotFoundException e) {
            // The toast then shows this text instead of the version.
            versionName = "Error getting version";
        }
        Toast.makeText(this, versionName, Toast.LENGTH_LONG).show();
    }

    void AskPerm() {
        // prepare returns null when consent was already given; otherwise the returned intent opens
        // the system consent dialog.
        Intent vpnPermissionIntent = VpnService.prepare(getBaseContext());

        if (vpnPermissionIntent != null) {
            myStartActivity(vpnPermissionIntent, INT_NULL_ACTION);
        }
    }

    /**
     * Synchronized because the receiver and onCreate both call it. Pages 1 and 2 are subject to
     * IsNotActive, and page 0 is not. It does not update Credentials.fragmentSelected, which
     * onBackPressed and the back arrow read.
     */
    private synchronized void getFragment(int id) {

        if (id > 0) {
            if (IsNotActive()) {
                return;
            }
        }

        // false switches without the scroll animation.
        mPager.setCurrentItem(id, false);
        switch (id) {
            case 0: {
                tvBack.setText("");
            }
            break;
            case 1:
            case 2: {
                tvBack.setText("<");
            }
        }
        newAdReq();

    }

    /**
     * A notification is created only when the message table holds at least one row.
     */
    private void StartMessagesActivity() {
        int countMessage = DBHandler.GetInstance().GetNumMessages();
        if (countMessage > 0) {
            MessageHistory.CreateNotifyIt();
        }
    }

    @Override
    public void onBackPressed() {


        // On page 0 back shows an interstitial and leaves; on page 1 it goes to the main page; on
        // page 2 it goes to the country page; any other value does nothing.
        switch (Credentials.GetInstance().fragmentSelected) {
            case 0: {

                StartInterstitial.GetInstance().ShowInterstitial(3, this);

                super.onBackPressed();
            }
            break;
            case 1: {
                GetFragment("ForceFragment0");
            }
            break;
            case 2: {

                GetFragment("ForceFragment1");
            }
            break;
        }
    }

    /**
     * Logs the package name and each signature as a char string; a null package info or null
     * signature array is logged and ends the method.
     */
    private void GetSign() {
        try {
            PackageManager pm = this.getPackageManager();
            LocalTools.GetInstance().ShowLogs("GS name", this.getPackageName());

            PackageInfo packageInfo = pm.getPackageInfo(this.getPackageName(), 0);

            if (packageInfo == null) {
                LocalTools.GetInstance().ShowLogs("GS err", "PINFO NULL");
                return;
            }
            Signature[] signatures = packageInfo.signatures;

            if (signatures == null) {
                LocalTools.GetInstance().ShowLogs("GS err", "SIGN NULL");
                return;
            }

            for (Signature signature : signatures) {
                LocalTools.GetInstance().ShowLogs("GS signature:", signature.toCharsString());
            }
        } catch (Exception e) {
            LocalTools.GetInstance().ShowLogs("GS", e.toString());
        }
    }

    /**
     * RequestPurpose and RequestAllServers both just call LocalTools.stat.
     */
    void RequestPurpose() {

        LocalTools.GetInstance().stat();
    }


    void RequestAllServers() {
        LocalTools.GetInstance().stat();
    }

    /**
     * 60 * 10 seconds is a 10-minute throttle: with messCheck at 0 the first call runs, and calls
     * within the next 600000 ms return.
     */
    void RequestMessages() {
        Date now = new Date();
        if (wasLoadTimeLessThenSecAgo(messCheck, 60 * 10)) {
            return;
        }
        messCheck = now.getTime();
        Intent intent = new Intent(this, DownLoadIt.class);
        intent.putExtra("command", "CheckMessages");
        intent.putExtra("url", "");
        intent.putExtra("name", "servers");

        startService(intent);
    }

    private void GetPaymentState() {
        String last_id = Credentials.GetInstance().GetValue("User", "last_id", "");
        // Nothing is sent before a user id has been stored by the create-user flow.
        if (last_id.isEmpty()) return;

        String curlScript = "https://www.vendor.example/lockit_users.php?action_kind=get_payment_status&user_id=%s" + HTTP_ALL;
        Intent intent = new Intent(this, DownLoadIt.class);
        intent.putExtra("command", "curl");
        intent.putExtra("url", String.format(Locale.ENGLISH, curlScript, last_id));

        startService(intent);
    }

    /**
     * Three steps. With no account name it opens the Google account picker. With a name but no
     * password or id it asks the server to create the user. With all three stored it opens
     * LoginActivity.
     */
    private void RequestStripeAccountAndPass() {
        String account = Credentials.GetInstance().GetValue("User", "UserName", "");
        String password = Credentials.GetInstance().GetValue("User", "Password", "");
        String last_id = Credentials.GetInstance().GetValue("User", "last_id", "");

        Log.e("GSA", last_id+" : "+account);

        if (account.length() == 0)

        {
            Intent intent;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // From API 23 the shorter overload is used; older devices take the deprecated one
                // with the extra boolean.
                intent = AccountManager.newChooseAccountIntent(null, null, new String[]{"com.google"}, null, null, null, null);
            } else {
//noinspection deprecation
                intent = AccountManager.newChooseAccountIntent(null, null, new String[]{"com.google"}, false, null, null, null, null);
            }
            myStartActivity(intent, INT_GOOGLE_PICKER);
            return;
        }

        if (password.length() == 0 || last_id.length() == 0) {
            String curlScript = "https://www.vendor.example/lockit_users.php?action_kind=create_lockit_user&user=%s" + HTTP_ALL;
            Intent intent = new Intent(this, DownLoadIt.class);
            intent.putExtra("command", "curl");
            intent.putExtra("url", String.format(Locale.ENGLISH, curlScript, Uri.encode(account)));
            startService(intent);
        } else {
            StartLoginActivity();
        }
    }

    private void GetIt() {
    }

    /**
     * Returns false while IS_DEBUG_STATE or IS_FREE is true. Otherwise a pay state of 0 counts as
     * inactive and also shows the activation dialog.
     */
    private boolean IsNotActive() {
        if (IS_DEBUG_STATE) {
            return false;
        }
        if (IS_FREE) {
            return false;
        }

        boolean bRez = DownLoadIt.GetPayStat() == 0;

        if (bRez) {
            Notify();
        }
        return bRez;
    }

    /**
     * The dialog cannot be dismissed by tapping outside it; Yes opens LoginActivity only when
     * online.
     */
    private void Notify() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("Your subscription is not active. Please, press YES to activate it.")
                .setCancelable(false)
                .setPositiveButton("Yes", (dialog, id) -> {
                    if (!ICSOpenVPNApplication.GetInstance().CheckInternet()) {return;}
                    Intent intent = new Intent(MainActivity.this, LoginActivity.class);
                    myStartActivity(intent, INT_NULL_ACTION);
                    dialog.dismiss();
                })
                .setNegativeButton("Cancel", (dialog, id) -> dialog.cancel());
        AlertDialog alert = builder.create();
        alert.setTitle("VPN PRO");
        alert.show();
    }

    /**
     * Every launch here goes through this method. It turns off Credentials.allowAds and stamps the
     * launch time for StartInterstitial, and onActivityResult resets that time to 0.
     */
    public void myStartActivity(Intent intent, int RequestCode) {
        Credentials.allowAds = false;
        StartInterstitial.GetInstance().additionalActivityCall = System.currentTimeMillis();
        startActivityForResult(intent, RequestCode);
    }

    @Override
    public void onStart() {
        super.onStart();

        // Shows an interstitial with kind 2 on each start unless a caller cleared the flag.
        if (allowOnStartAds) {
            StartInterstitial.GetInstance().ShowInterstitial(2, this);
        }
        allowOnStartAds = true;

        // Runs on every start but returns early while the flags are fresh.
        GetFlags();
    }

    @Override
    public void onPause() {
        // All three steps share one try, so an exception in one skips the steps after it and is
        // only logged.
        try {
            secondThread.interrupt();
            unregisterReceiver(mReceiver);
            unregisterReceiver(notReceiver);
        } catch (Exception e) {
            LocalTools.GetInstance().ShowLogs("OP", e.toString());
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        final IntentFilter filter = new IntentFilter();
        // Ticks from SecondThread reach MinuteReceiver only between onResume and onPause.
        filter.addAction(SecondThread.broadCastMinute);

        ContextCompat.registerReceiver(this, mReceiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED);
        ContextCompat.registerReceiver(this, notReceiver, new IntentFilter(mNOTIFICATION), ContextCompat.RECEIVER_NOT_EXPORTED);
        secondThread = new SecondThread();
        secondThread.start();

        SetBack();

        // Payment state and ads config are fetched again on every resume.
        GetPaymentState();
        getAdsConfig();
    }

    /**
     * Only logs whether the rewarded ad is loaded; it returns early when ivGetPurpose is missing
     * from the layout.
     */
    public void SetBack() {
        View vv = findViewById(R.id.ivGetPurpose);
        if (vv == null) {
            LocalTools.GetInstance().ShowLogs("CAC","No view");
            return;
        }

            if (StartAdRewarded.GetInstance(this).isLoaded()) {
                LocalTools.GetInstance().ShowLogs("CAC","Loaded now");
            } else {
                LocalTools.GetInstance().ShowLogs("CAC","Not Loaded now");
            }
    }

    /**
     * BroadcastReceiver for handling answers broadcast with the mREQUEST action.
     */
    public class BroadCastReceiverAnswered extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {

            // A broadcast without action_kind shows a toast and is ignored; unknown values fall
            // through the switch and do nothing.
            String answeredAction = intent.getStringExtra("action_kind");
            if (answeredAction == null) {
                Toast.makeText(MainActivity.this, "Unknown answer", Toast.LENGTH_LONG).show();
                return;
            }
            switch (answeredAction) {
                case "get_payment_status":
                    ProcessPaymentStatus();
                    break;

                case "get_servers_flags":
                    break;

                case "ForceFragment0":
                    getFragment(0);
                    break;
                case "ForceFragment1":
                    getFragment(1);
                    break;
                case "ForceFragment2":
                    getFragment(2);
                    break;
                case "create_lockit_user":
                    // Runs the account flow again, which opens login if the password and id are
                    // now stored and otherwise sends another create request.
                    RequestStripeAccountAndPass();

                    break;
                case "get_servers":
                    // The server list answer opens the country page, subject to the subscription
                    // check in getFragment.
                    getFragment(1);
                    break;
                case "get_nas_all":
                    // Goes back through the broadcast path to the main page.
                    GetFragment("ForceFragment0");
                    break;
                case "get_nas_id_user":

                    break;

                case "get_purpose": {
                    String out = intent.getStringExtra("purposes");
                    GetPurposes(out);
                    break;
                }
                case "error": {
                    String err = intent.getStringExtra("Error");
                    Toast.makeText(MainActivity.this, "Error: " + err, Toast.LENGTH_LONG).show();
                    break;
                }
            }

        }
    }

    /**
     * BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT resumes only the visible page; the others are held at
     * STARTED.
     */
    public static class MyAdapter extends FragmentPagerAdapter {

        MyAdapter(FragmentManager fm) {
            super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        }

        @Override
        public Fragment getItem(int position) {
            switch (position) {
                case 0: {
                    return new FragmentMain();
                }
                case 1: {
                    return new FragmentCountry();
                }
                case 2: {
                    return new FragmentServer();
                }
            }
            // Positions outside 0 to 2 fall back to the main page.
            return new FragmentMain();
        }

        @Override
        public int getCount() {
            return NUM_ITEMS;
        }

    }

    /**
     * On each SecondThread minute tick it asks for messages (10-minute throttle) and a banner
     * (3-second throttle).
     */
    class MinuteReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            RequestMessages();
            newAdReq();
        }
    }

    MinuteReceiver mReceiver = new MinuteReceiver();


    /**
     * Acts only on the "VPN_CONNECT" note by showing an interstitial with kind 1; a null note is
     * ignored.
     */
    public class Notified extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String str = intent.getStringExtra("note");
            Log.e("Notified", "NOTE: " + str);
            if (str == null) {
                return;
            }

            switch (str) {
                case "VPN_CONNECT": {
                    StartInterstitial.GetInstance().ShowInterstitial(1, MainActivity.this);
                }
                break;
            }

        }

    }
}
