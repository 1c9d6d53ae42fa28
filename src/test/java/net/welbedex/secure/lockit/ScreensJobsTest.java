/*
 * Robolectric tests for the purposes list, the speed check, tethering, the Wi-Fi permissions
 * screen and the legal page. Server answers are reached by starting DownLoadIt with a curl
 * command, through the curl helper. Broadcasts are captured by receivers that heard registers on
 * the application. Each test builds a fresh Host. The Host's grant flag decides whether permission
 * requests are granted, which splits the tethering success and refusal tests.
 */
package net.welbedex.secure.lockit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.welbedex.secure.WiFiTet9.MagicActivity;
import net.welbedex.secure.tools.CheckSpeed;
import net.welbedex.secure.tools.Credentials;
import net.welbedex.secure.tools.DownLoadIt;
import net.welbedex.secure.tools.ListDialog;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.Host;

/** Jobs 11 to 15: purposes, speed check, tethering, Wi-Fi permissions, legal page. */
@RunWith(RobolectricTestRunner.class)
public class ScreensJobsTest {
    private Host host;

    @Before
    public void setUp() throws Exception {
        host = new Host();
    }

    /**
     * Starts DownLoadIt with the "curl" command and a URL whose action_kind names the answer
     * wanted. settle then runs the request and the answer's effects before the caller asserts.
     */
    private void curl(String action) {
        host.app.startService(new Intent(host.app, DownLoadIt.class).putExtra("command", "curl")
                .putExtra("url", "https://config.freevpn-provider.example/getConf.php?action_kind=" + action));
        host.settle();
    }

    /** Collects the given extra of each broadcast of that action. */
    private List<Object> heard(String action, String extra) {
        // Registers a receiver on the application and returns the list it fills as broadcasts
        // arrive. It must be called before the step that broadcasts, and it adds null for an
        // intent with no extras.
        List<Object> out = new ArrayList<>();
        host.app.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                out.add(intent.getExtras() == null ? null : intent.getExtras().get(extra));
            }
        }, new IntentFilter(action));
        return out;
    }

    @Test
    public void purposeAnswerOpensTheListAndSavesTheChosenMesh() throws Exception {
        host.launch(MainActivity.class);
        // The get_purpose answer opens a ListDialog with one row per purpose.
        curl("get_purpose");

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof ListDialog);
        assertEquals("Get Purpose", ((TextView) dialog.findViewById(R.id.tvTitle)).getText().toString());
        LinearLayout list = dialog.findViewById(R.id.llList);
        assertEquals(2, list.getChildCount());
        // The second row is the paying-users purpose, which saving stores as the mesh name
        // "lockit_pro".
        host.click(list.getChildAt(1));
        assertEquals("Servers for paying users", ((TextView) dialog.findViewById(R.id.tvSelected)).getText().toString());
        host.click(dialog.findViewById(R.id.bSave));
        assertEquals("lockit_pro", Credentials.GetInstance().GetValue("Main", Credentials.TINC_MESH_NAME, ""));
    }

    @Test
    public void allServersAnswerPingsEachReachableServer() throws Exception {
        // A get_all_servers answer starts CheckSpeed, which pings each listed server and keeps the
        // results under allServers.
        curl("get_all_servers");
        JSONArray pinged = (JSONArray) Host.get(CheckSpeed.class, "allServers");
        // Of the six servers in the answer, the one on 10.x is dropped, leaving 5. Each kept
        // server carries a ping_time.
        assertEquals("six servers, one on 10.x", 5, pinged.length());
        for (int i = 0; i < pinged.length(); i++) {
            assertTrue(pinged.getJSONObject(i).has("ping_time"));
            assertFalse(pinged.getJSONObject(i).getString("server_ip").startsWith("10."));
        }

        // a start without the list, then a list with a server that does not answer
        host.app.startService(new Intent(host.app, CheckSpeed.class));
        host.app.startService(new Intent(host.app, CheckSpeed.class).putExtra("AllServers",
                "{\"all_servers\":[{\"server_ip\":\"127.0.0.2\"},{\"server_ip\":\"down.invalid\"}]}"));
        host.settle();
        pinged = (JSONArray) Host.get(CheckSpeed.class, "allServers");
        assertEquals(1, pinged.length());
        assertEquals("127.0.0.2", pinged.getJSONObject(0).getString("server_ip"));
    }

    @Test
    public void tetheringIconSwitchesTheHotspotAfterBothPermissions() throws Exception {
        MainActivity activity = host.launch(MainActivity.class);
        WifiManager wifi = (WifiManager) host.app.getSystemService(Context.WIFI_SERVICE);
        wifi.setWifiEnabled(true);
        // Registered before the click so that the WiFiState note sent during the hotspot start is
        // captured.
        List<Object> notes = heard("net.welbedex.secure.NOTIFICATION", "note");

        // With grant left on, one tap obtains both the write-settings and the coarse-location
        // permission, then turns client Wi-Fi off for the hotspot.
        host.click(activity.findViewById(R.id.tvTethering));
        assertTrue(Settings.System.canWrite(host.app));
        assertEquals(0, host.app.checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION));
        assertFalse("client Wi-Fi off for the hotspot", wifi.isWifiEnabled());
        assertTrue(notes.contains("WiFiState"));
        assertNull(host.find(MagicActivity.class));

        // the hotspot key is this install's own
        Set<String> keys = new HashSet<>();
        // A Set counts distinct pre-shared keys, so repeated hotspot configurations with the same
        // key count once.
        for (WifiConfiguration net : wifi.getConfiguredNetworks()) keys.add(net.preSharedKey);
        assertEquals(1, keys.size());
        // Deleting base.json and clearing the Credentials singleton makes the next tap act like a
        // new install. The new install gets a new key, so the count rises to 2.
        host.app.deleteFile("base.json");
        Host.set(Credentials.class, "me", null);
        host.click(activity.findViewById(R.id.tvTethering));
        for (WifiConfiguration net : wifi.getConfiguredNetworks()) keys.add(net.preSharedKey);
        assertEquals("another install, another key", 2, keys.size());
    }

    @Test
    public void refusedPermissionEndsTheTetheringWithItsMessage() throws Exception {
        // With grant off, the permission request is refused. The tap then ends with the toast, and
        // client Wi-Fi is left on.
        host.grant = false;
        MainActivity activity = host.launch(MainActivity.class);
        WifiManager wifi = (WifiManager) host.app.getSystemService(Context.WIFI_SERVICE);
        wifi.setWifiEnabled(true);
        host.click(activity.findViewById(R.id.tvTethering));
        assertTrue(ShadowToast.showedToast("We need Setting permission to start Tethering"));
        assertTrue(wifi.isWifiEnabled());
        assertNull(host.find(MagicActivity.class));
    }

    @Test
    public void permissionsScreenRequestsBroadcastsAndKeepsGrantedTicked() throws Exception {
        Permissions screen = host.launch(Permissions.class);
        // Both lists listen to the same action and each keeps a different extra.
        List<Object> requests = heard("net.welbedex.secure.lockit", "Request");
        List<Object> allowed = heard("net.welbedex.secure.lockit", "Allow");
        CheckBox state = screen.findViewById(R.id.WfGState);
        assertFalse(state.isChecked());

        // Ticking the box sends one request broadcast with Request 1 and one with Allow true.
        host.click(state);
        assertTrue(state.isChecked());
        assertEquals(List.of(1), requests);
        assertEquals(List.of(true), allowed);

        // A second click cannot untick a granted permission. It only shows the toast.
        host.click(state);
        assertTrue("a granted one can't be unticked", state.isChecked());
        assertEquals("Already allowed, you can disable only from settings", ShadowToast.getTextOfLatestToast());

        // The Wi-Fi button requests 1 again and then 3, so the list becomes [1, 1, 3].
        host.click(screen.findViewById(R.id.bWiFiPerm));
        assertTrue(((CheckBox) screen.findViewById(R.id.WfSState)).isChecked());
        assertEquals(List.of(1, 1, 3), requests);
        host.click(screen.findViewById(R.id.bClose));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void legalOpensThePolicyWhichFollowsOnlyOvpnLinks() throws Exception {
        MainActivity activity = host.launch(MainActivity.class);
        host.click(activity.findViewById(R.id.tvLegal));
        WebView web = host.find(GetProvider.class).findViewById(R.id.webView);
        // The legal tap opens GetProvider on the privacy-policy URL.
        assertEquals("https://www.vendor.example/Privacy-Policy.html", shadowOf(web).getLastLoadedUrl());
        WebViewClient client = shadowOf(web).getWebViewClient();
        // shouldOverrideUrlLoading returns false only for a URL that ends in .ovpn, which the
        // WebView then loads itself. A query after .ovpn, or any other page, returns true.
        assertFalse(client.shouldOverrideUrlLoading(web, "https://www.vendor.example/Berlin.ovpn"));
        assertTrue(client.shouldOverrideUrlLoading(web, "https://www.vendor.example/Berlin.ovpn?x=1"));
        assertTrue(client.shouldOverrideUrlLoading(web, "https://www.vendor.example/terms.html"));
    }
}
