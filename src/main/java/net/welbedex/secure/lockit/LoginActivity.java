/*
 * Shows the site's login page in an embedded WebView and signs the user in with a stored user name
 * and password. onCreate builds a fixed set of device headers, and every load of the site sends
 * them. LoadWebPage puts the credentials into the login URL as query parameters when both are
 * non-empty, and otherwise opens the bare login page. MyWebViewClient then runs a javascript: URL
 * carrying the same credentials after each page on the site finishes. A short tap can replace the
 * user name through the Google account picker or ask for a new user; long taps clear the
 * credentials or request deletion, and a broadcast answer reloads the page.
 */
package net.welbedex.secure.lockit;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.google.android.gms.common.AccountPicker;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

import net.welbedex.secure.tools.Credentials;
import net.welbedex.secure.tools.DownLoadIt;
import net.welbedex.secure.tools.LocalTools;

public class LoginActivity extends AppCompatActivity {

    /**
     * Request code that onActivityResult checks to pick out the account-picker result.
     */
    private static final int INT_GOOGLE_PICKER = 4444;

    /**
     * The two %s slots take the URL-encoded user name and then the password; MainActivity.HTTP_ALL
     * is appended before formatting, so String.format also parses it.
     */
    private static final String LOGIN_URL_FORMAT = "https://www.vpn-host.example/login.php?action_kind=lockit_user_do_login&lockit_user_login_name=%s&lockit_user_login_password=%s";

    /**
     * Registered in onCreate and unregistered in onDestroy.
     */
    BroadCastReceiverAnswered answered;
    /**
     * Current credentials, first read from Credentials; LoadWebPage and PrepareUrl read these
     * fields, so update them before a reload.
     */
    String user, pass;
    TextView tvGet;
    MyWebViewClient webViewClient;
    WebView webView;
    /**
     * Filled once in onCreate and sent on every site load, including navigations that
     * MyWebViewClient reroutes.
     */
    private final Map<String, String> xHeaders = new HashMap<>();

    /**
     * Its single %s slot takes the encoded user name in RequestNewUser.
     */
    String registerRequest = "https://www.vpn-host.example/lockit_users.php?action_kind=create_lockit_user&user=%s" + MainActivity.HTTP_ALL;

    View.OnClickListener onClickListener = view -> {
        int id = view.getId();
        if (id == R.id.tvGet){
            GetStripeAccount();
        } else if (id == R.id.tvRequest) {
            RequestNewUser();
        }
    };

    /**
     * Returning true consumes the long press, so the short-click action does not also run.
     */
    View.OnLongClickListener onLongClickListener = view -> {
        int id = view.getId();
        if (id == R.id.tvGet){
            // The fields are emptied first so the reload below falls back to the bare login page.
            user = "";
            pass = "";
            Credentials.GetInstance().SetValue("User", "Password", "");
            Credentials.GetInstance().SetValue("User", "UserName", "");
            Credentials.GetInstance().ToFile();
            LoadWebPage();
        } else if (id == R.id.tvRequest) {
            // An empty user name leaves the user parameter empty.
            String sUrl = "https://www.vpn-host.example/lockit_users.php?action_kind=delete_lockit_user&user=" + Uri.encode(this.user) + MainActivity.HTTP_ALL;
            webView.loadUrl(sUrl, xHeaders);
        }
        return true;
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Also cleared in onResume, so the flag stays off whenever this activity returns to the
        // front.
        MainActivity.allowOnStartAds = false;

        setContentView(R.layout.activity_login);

        user = Credentials.GetInstance().GetValue("User", "UserName", "");
        pass = Credentials.GetInstance().GetValue("User", "Password", "");

        findViewById(R.id.llTitle).setVisibility(View.VISIBLE);

        tvGet = findViewById(R.id.tvGet);
        tvGet.setOnClickListener(onClickListener);
        tvGet.setOnLongClickListener(onLongClickListener);

        findViewById(R.id.tvRequest).setOnClickListener(onClickListener);
        findViewById(R.id.tvRequest).setOnLongClickListener(onLongClickListener);

        webView = findViewById(R.id.webView);
        // Remote WebView debugging is on only in debuggable builds.
        WebView.setWebContentsDebuggingEnabled((getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);

        webView.requestFocus();

        // Enable JavaScript on the WebView
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setGeolocationEnabled(true);
        webView.setSoundEffectsEnabled(true);
        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
        webView.getSettings().setUseWideViewPort(true);

        LocalTools.GetInstance().ShowLogs("xHeaders", "start");
        // ANDROID_ID stays fixed for the device, but a new random session id is made each time the
        // activity is created, e.g. after a rotation.
        final String deviceId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        final String deviceSessionUid = UUID.randomUUID().toString();

        xHeaders.put("sender", "android");

        // Map keys are unique, so the later puts of os-version and app overwrite with the same
        // values; unique-id and device-id carry the same id, as do session-uid and
        // device-sess-uid.
        xHeaders.put("os", "android");
        xHeaders.put("unique-id", deviceId);
        xHeaders.put("os-version", Build.VERSION.RELEASE);
        xHeaders.put("app", "LockitVPN");
        xHeaders.put("session-uid", deviceSessionUid);
        xHeaders.put("device-name", Build.DEVICE);
        xHeaders.put("device-model", Build.MODEL);
        xHeaders.put("brand-name", Build.BRAND);

        LocalTools.GetInstance().ShowLogs("DEVICE: ", Build.DEVICE);
        LocalTools.GetInstance().ShowLogs("Build.ID: ", Build.ID);
        xHeaders.put("device-id", deviceId);
        xHeaders.put("os-version", Build.VERSION.RELEASE);
        xHeaders.put("app", "LockitVPN");
        xHeaders.put("device-sess-uid", deviceSessionUid);

        LocalTools.GetInstance().ShowLogs("device-sess-uid: ", deviceSessionUid);
        LocalTools.GetInstance().ShowLogs("device-id: ", deviceId);
        LocalTools.GetInstance().ShowLogs("xHeaders", "end");
        LocalTools.GetInstance().ShowLogs("xHeaders::Content:", xHeaders.toString());

        // The client must exist before LoadWebPage, which writes into its preparedUrl.
        webViewClient = new MyWebViewClient();
        webView.setWebViewClient(webViewClient);

        LoadWebPage();

        answered = new BroadCastReceiverAnswered();
        IntentFilter filter = new IntentFilter("net.welbedex.secure.requested.answer");
        // Not exported, so other apps cannot deliver this answer action to it.
        ContextCompat.registerReceiver(this, answered, filter, ContextCompat.RECEIVER_NOT_EXPORTED);

        LocalTools.GetInstance().ShowLogs("webView", "UA: " + webView.getSettings().getUserAgentString());

    }

    @Override
    public void onResume() {
        super.onResume();
        MainActivity.allowOnStartAds = false;
    }



    /**
     * The script is stored before loading, so onPageFinished for this load injects the current
     * credentials. For example, user "a b" and password "x&y" become a%20b and x%26y in the query.
     */
    private void LoadWebPage() {
        webViewClient.preparedUrl = PrepareUrl();

        Log.i("webView", "UA: " + webView.getSettings().getUserAgentString());
        // The prepared script carries the password, so only the user is logged
        LocalTools.GetInstance().ShowLogs("LWP333", "Load : login script for " + user);
        String loginUrl;
        String logUrl;
        if (user.length() > 0 && pass.length() > 0) {
            // The logged copy puts *** in place of the password.
            loginUrl = String.format(Locale.ENGLISH, LOGIN_URL_FORMAT + MainActivity.HTTP_ALL, Uri.encode(user), Uri.encode(pass));
            logUrl = String.format(Locale.ENGLISH, LOGIN_URL_FORMAT + MainActivity.HTTP_ALL, Uri.encode(user), "***");
        } else {
            loginUrl = "https://www.vpn-host.example/login.php";
            logUrl = loginUrl;
        }
        LocalTools.GetInstance().ShowLogs("LWP", logUrl);

        webView.loadUrl(loginUrl, xHeaders);
    }

    private void GetStripeAccount() {
        // Lists only Google accounts and always prompts; the choice comes back in onActivityResult
        // under INT_GOOGLE_PICKER.
        Intent googlePicker = AccountPicker.newChooseAccountIntent(
                null, null, new String[]{"com.google"},
                true, null, null, null, null);

        startActivityForResult(googlePicker, INT_GOOGLE_PICKER);

    }

    private String PrepareUrl() {
        // Example: user O'Brien and password p\q give andro('O\'Brien','p\\q').
        return String.format(Locale.ENGLISH, "javascript:if(CP==='Login'){ andro('%s','%s') };", JsEscape(user), JsEscape(pass));
    }

    /**
     * True only for https on that exact host; http on the same host or any subdomain gives false.
     */
    private static boolean IsOwnSite(String url) {
        Uri uri = Uri.parse(url);
        return "https".equals(uri.getScheme()) && "www.vpn-host.example".equals(uri.getHost());
    }

    // Escapes a value for use inside a single-quoted JavaScript string
    private static String JsEscape(String value) {
        // Null passes through, and String.format then writes the text "null" into the script.
        if (value == null) {
            return null;
        }
        // Backslashes are doubled before quotes are escaped; the other order would double the
        // backslash added before each quote.
        return value.replace("\\", "\\\\").replace("'", "\\'");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // On RESULT_OK the "authAccount" extra becomes the user name; any other result keeps the
        // current name. In every case the name is saved and the page reloads.
        if (requestCode == INT_GOOGLE_PICKER) {
            // Receive account name
            String message;
            String uname;
            if (resultCode == RESULT_OK) {
                String accountName = data.getStringExtra("authAccount");
                String accountType = data.getStringExtra("accountType");
                message = "Selected account:\n" + accountType + "\n" + accountName;
                uname = accountName;
            } else if (resultCode == RESULT_CANCELED) {
                message = "Account canceled\n";
                uname = user;
            } else {
                message = "Account result: " + resultCode;
                uname = user;
            }
            LocalTools.GetInstance().ShowLogs("OAR", "Result: " + message);
            // The password is left unchanged, so the new name is tried with the old password.
            user = uname;
            Credentials.GetInstance().SetSaveValue("User", "UserName", user);
            LoadWebPage();
        }
    }

    private void RequestNewUser() {
        Intent i = new Intent(this, DownLoadIt.class);
        i.putExtra("command", "curl");
        // The service's reply is not read here; the activity reacts only to a later broadcast with
        // action kind create_lockit_user.
        i.putExtra("url", String.format(Locale.ENGLISH, registerRequest, Uri.encode(user)));
        startService(i);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate.
        unregisterReceiver(answered);
    }

    /**
     * Reads the "status" extra: "error" shows the error_message extra in a toast, and any other
     * value reloads with the stored password.
     */
    private void ProcessCreateNewUser(Intent intent) {
        LocalTools.GetInstance().ShowLogs("PCNU", "Process new user");
        String status = intent.getStringExtra("status");
        if (status.equals("error")) {
            String errorMessage = intent.getStringExtra("error_message");
            Toast.makeText(this, errorMessage, Toast.LENGTH_LONG).show();
        } else {
            pass = Credentials.GetInstance().GetValue("User", "Password", "");
            LoadWebPage();
        }
    }

    public class BroadCastReceiverAnswered extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // A missing action kind gets a toast; only create_lockit_user is handled, and other
            // values are ignored.
            String actionKind = intent.getStringExtra("action_kind");
            if (actionKind == null) {
                Toast.makeText(LoginActivity.this, "Unknown answer", Toast.LENGTH_LONG).show();
                return;
            }
            switch (actionKind) {
                case "create_lockit_user":
                    // Reloads with the stored password for any status before ProcessCreateNewUser
                    // inspects it.
                    pass = Credentials.GetInstance().GetValue("User", "Password", "");
                    LoadWebPage();
                    ProcessCreateNewUser(intent);
                    break;
            }
        }
    }

    class MyWebViewClient extends WebViewClient {
        /**
         * Holds the javascript: URL set by LoadWebPage; it is empty until the first call.
         */
        String preparedUrl = "";
        /**
         * Navigations to the site are reloaded here with the device headers; returning true stops
         * the WebView's own load of that URL.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Another site is loaded by the webview itself, without the device headers
            if (!IsOwnSite(url)) return false;
            // load the url in same webview
            view.loadUrl(url, xHeaders);
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // load the JS function, which carries the credentials, into our own site alone
            if (IsOwnSite(url)) webView.loadUrl(preparedUrl, xHeaders);
            // Logged after every finished page, whether or not the script was sent.
            LocalTools.GetInstance().ShowLogs("LWP333", "Load JS");
        }
    }

}
