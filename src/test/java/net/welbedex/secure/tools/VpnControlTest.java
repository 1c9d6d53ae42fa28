/*
 * Checks VpnControl's status mapping, its restart and on-off switch on a connected VPN, and the
 * free-time timer. It records every broadcast on the app's notification action and on the VPN
 * action in one list. The timer tests idle the main looper directly rather than through Host, so a
 * service the app starts stays queued and nextService can read it.
 */
package net.welbedex.secure.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;

import de.blinkt.openvpn.core.ConnectionStatus;
import de.blinkt.openvpn.core.OpenVPNService;
import de.blinkt.openvpn.core.VpnStatus;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import net.welbedex.secure.adsAll.AskService;
import net.welbedex.secure.lockit.MainActivity;
import net.welbedex.secure.lockit.R;
import net.welbedex.secure.lockit.ServersJobsTest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.Host;

/** Job 18 (VpnControl's public calls) and the free-time timer they start. */
@RunWith(RobolectricTestRunner.class)
public class VpnControlTest {
    private Host host;
    private final List<String> heard = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        host = new Host();
        BroadcastReceiver listener = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // An intent with a note extra is recorded by its note and any other by its action
                // extra, so notes and VPN actions share one ordered list.
                heard.add(intent.hasExtra("note") ? intent.getStringExtra("note") : intent.getStringExtra("action"));
            }
        };
        host.app.registerReceiver(listener, new IntentFilter("net.welbedex.secure.NOTIFICATION"));
        host.app.registerReceiver(listener, new IntentFilter(OpenVPNService.ACTION_VPN));
    }

    @Test
    public void switchRestartAndStatusCalls() throws Exception {
        // connectBerlin brings the VPN to the connected level that the status calls below read.
        ServersJobsTest.connectBerlin(host, host.launch(MainActivity.class));
        assertEquals(R.string.state_connected, VpnControl.GetStatus());
        assertEquals("Connected", VpnControl.GetStatusShort());

        heard.clear();
        VpnControl.GetInstance().restartVpn();
        // settle lets the broadcasts and the reconnect finish before the list is read.
        host.settle();
        assertTrue(heard.toString(), heard.contains("RESTART_VPN") && heard.contains("Connected"));

        // switchVpn on a connected VPN turns it off, and the next call turns it on again.
        VpnControl.GetInstance().switchVpn();
        host.settle();
        assertEquals(ConnectionStatus.LEVEL_NOTCONNECTED, VpnStatus.mLastLevel);
        assertEquals(R.string.state_disconnected, VpnControl.GetStatus());
        assertEquals("Disconnected", VpnControl.GetStatusShort());

        VpnControl.GetInstance().switchVpn();
        host.settle();
        assertEquals(ConnectionStatus.LEVEL_CONNECTED, VpnStatus.mLastLevel);
    }

    @Test
    public void statusGroupsTheLevels() {
        // mLastLevel is set directly, so only the mapping from level to status is checked, with no
        // VPN running. LEVEL_START groups as connecting, no server reply as waiting, and an auth
        // failure as Disconnected in the short form.
        VpnStatus.mLastLevel = ConnectionStatus.LEVEL_START;
        assertEquals(R.string.state_connecting, VpnControl.GetStatus());
        VpnStatus.mLastLevel = ConnectionStatus.LEVEL_CONNECTING_NO_SERVER_REPLY_YET;
        assertEquals(R.string.state_wait, VpnControl.GetStatus());
        assertEquals("Waiting", VpnControl.GetStatusShort());
        VpnStatus.mLastLevel = ConnectionStatus.LEVEL_AUTH_FAILED;
        assertEquals("Disconnected", VpnControl.GetStatusShort());
        VpnStatus.mLastLevel = ConnectionStatus.LEVEL_NONETWORK;
        assertEquals(R.string.state_nonetwork, VpnControl.GetStatus());
        VpnStatus.mLastLevel = ConnectionStatus.UNKNOWN_LEVEL;
        assertEquals(R.string.unknown_state, VpnControl.GetStatus());
        assertEquals("Unknown", VpnControl.GetStatusShort());
    }

    private Intent nextService() {
        // Removes and returns the oldest service start the shadow application recorded, or null
        // when none is left.
        return shadowOf(host.app).getNextStartedService();
    }

    @Test
    public void freeTimerStopsOnStopAndAsksOtherwiseAMillisecondEarlier() {
        // With 5, the stop timer fires after 5 minutes, so the value counts minutes.
        Credentials.maxFreeConnection = 5;
        Credentials.actionType = "stop";
        VpnControl.GetInstance().startEndOfVpn();
        // One millisecond before the 5 minutes end nothing has fired. The next millisecond brings
        // the single STOP_VPN and starts no service.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(5).minusMillis(1));
        assertTrue(heard.isEmpty());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        assertEquals(List.of("STOP_VPN"), heard);
        assertNull(nextService());

        Credentials.actionType = "Ask";
        VpnControl.GetInstance().startEndOfVpn();
        // With Ask the timer ends 1 ms earlier, at 4:59.999, and starts AskService instead of
        // broadcasting. heard therefore still holds only the earlier STOP_VPN.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(5).minusMillis(1));
        Intent ask = nextService();
        assertEquals(AskService.class.getName(), ask.getComponent().getClassName());
        assertEquals("startFree", ask.getStringExtra("command"));
        assertEquals(List.of("STOP_VPN"), heard);
    }

    @Test
    public void freeTimerRestartsFromTheLastStartAndSkipsPayingUsers() throws Exception {
        Credentials.maxFreeConnection = 5;
        Credentials.actionType = "stop";
        VpnControl.GetInstance().startEndOfVpn();
        // Trace: the first timer would fire at minute 5, and the second starts at minute 2.
        // Nothing is heard by minute 6, and the second fires at 2 + 5 = 7, so starting again
        // replaced the first timer.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(2));
        VpnControl.GetInstance().startEndOfVpn();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(4));
        assertTrue("the first timer was dropped", heard.isEmpty());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));
        assertEquals(List.of("STOP_VPN"), heard);

        // PaymentSt is set through reflection. With 1, startEndOfVpn starts no timer, so ten idle
        // minutes add no broadcast.
        Host.set(DownLoadIt.class, "PaymentSt", 1);
        VpnControl.GetInstance().startEndOfVpn();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(10));
        assertEquals("no timer for a paying user", 1, heard.size());
    }
}
