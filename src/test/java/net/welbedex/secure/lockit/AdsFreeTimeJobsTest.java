/*
 * Robolectric tests for the free connection time and the ads. Each test builds a fresh Host and
 * launches MainActivity, then moves the clock forward with idleFor. The tests then read shared
 * static state: VpnStatus.mLastLevel, StartInterstitial's lastShow, and Credentials' ad settings
 * and stored values. The connect path is reused from ServersJobsTest.connectBerlin, so these tests
 * depend on the Germany/Berlin order that helper clicks through. The AskService checks go through
 * askNotification, which fails the test when the service is not running.
 */
package net.welbedex.secure.lockit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Notification;
import android.app.Service;
import android.content.DialogInterface;
import android.view.View;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.ads.AdView;

import de.blinkt.openvpn.core.ConnectionStatus;
import de.blinkt.openvpn.core.VpnStatus;

import java.time.Duration;

import net.welbedex.secure.adsAll.AskService;
import net.welbedex.secure.adsAll.StartInterstitial;
import net.welbedex.secure.tools.Credentials;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowVpnService;

import standin.Host;

/** Jobs 9 and 10: the free connection time, and the ads. */
@RunWith(RobolectricTestRunner.class)
public class AdsFreeTimeJobsTest {
    /**
     * Gives access to the app, the clock and the services, and is rebuilt for each test in setUp.
     */
    private Host host;
    /**
     * The activity launched in setUp, which every test starts from.
     */
    private MainActivity activity;

    @Before
    public void setUp() throws Exception {
        host = new Host();
        // This must run before host.launch, because the launch is what calls VpnService.prepare
        // and reads this result.
        ShadowVpnService.setPrepareResult(null); // consented before: no launch holds the ads back
        activity = host.launch(MainActivity.class);
    }

    /** Moves the last interstitial back past the delay between two, as if that time had passed. */
    private static long pastTheDelay() {
        // Moves lastShow back by the delay plus one second and returns the new value, which
        // callers keep as a baseline. With adsConnectDelay at 45, lastShow moves back by 46000 ms.
        // Any later show writes a timestamp above the returned value, even when lastShow started
        // at 0 and became negative.
        return StartInterstitial.GetInstance().lastShow -= (Credentials.adsConnectDelay + 1) * 1000L;
    }

    /**
     * Asserts that AskService is running before reading its last foreground notification. A
     * stopped service therefore fails with a message instead of a null dereference.
     */
    private Notification askNotification() {
        AskService ask = host.service(AskService.class);
        assertNotNull("AskService runs", ask);
        return shadowOf(ask).getLastForegroundNotification();
    }

    /**
     * The ask mode: when the free time ends, the VPN stays up behind a notification whose tap and
     * whose first action each do something different.
     */
    @Test
    public void freeTimeEndsInTheAskNotificationWhoseTapReopensTheAppAndCancelStops() throws Exception {
        ServersJobsTest.connectBerlin(host, activity);
        // Thirty minutes of clock time equals the value 30 that ServersJobsTest reads from
        // Credentials.maxFreeConnection.
        host.idleFor(Duration.ofMinutes(30));
        Notification note = askNotification();
        assertEquals("Continue with Ads", note.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // In the ask mode the notification alone appears and the connection is not dropped.
        assertEquals(ConnectionStatus.LEVEL_CONNECTED, VpnStatus.mLastLevel);
        // A direct call with a null intent and the retry flag stands in for a system restart of
        // the service, which must not ask to be restarted again.
        assertEquals("restarted by the system, without an intent", Service.START_NOT_STICKY,
                host.service(AskService.class).onStartCommand(null, Service.START_FLAG_RETRY, 99));

        // Tapping the body of the notification (its contentIntent) ends AskService and brings up a
        // new MainActivity.
        note.contentIntent.send();
        host.settle();
        assertNull("the tap ends the notification", host.service(AskService.class));
        assertNotSame("the app is reopened", activity, host.find(MainActivity.class));
        // The free-time countdown runs again after the tap, so a second thirty minutes brings the
        // notification back.
        host.idleFor(Duration.ofMinutes(30));
        // The first action of the notification is the one that ends the connection.
        askNotification().actions[0].actionIntent.send();
        host.settle();
        assertEquals(ConnectionStatus.LEVEL_NOTCONNECTED, VpnStatus.mLastLevel);
    }

    /**
     * The stop mode, plus the title long-press, which opens the ask notification by hand.
     */
    @Test
    public void stopTypeEndsTheVpnAndTheTitleLongPressAskStopsItAfterAMinute() throws Exception {
        // Setting the static actionType to "stop" switches the end of free time from the ask
        // notification to a plain disconnect.
        Credentials.actionType = "stop";
        ServersJobsTest.connectBerlin(host, activity);
        host.idleFor(Duration.ofMinutes(30));
        assertEquals(ConnectionStatus.LEVEL_NOTCONNECTED, VpnStatus.mLastLevel);
        assertNull(host.service(AskService.class));

        // RestartOvpn reconnects so that the long-press has a live connection to ask about.
        activity.RestartOvpn();
        host.longClick(activity.findViewById(R.id.tvTitle));
        assertEquals("Continue with Ads", askNotification().extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // Sixty-one seconds without any answer to the ask notification is past its one-minute
        // wait, and the VPN is then stopped.
        host.idleFor(Duration.ofSeconds(61));
        assertEquals(ConnectionStatus.LEVEL_NOTCONNECTED, VpnStatus.mLastLevel);
    }

    /**
     * Covers the banner, the connect, start and close interstitials, the ready bar, and the
     * rewarded hours.
     */
    @Test
    public void bannerInterstitialsReadyBarAndRewardedHours() throws Exception {
        LinearLayout banner = activity.findViewById(R.id.llAdView);
        assertTrue(banner.getChildAt(0) instanceof AdView);
        // A lastShow of 0 means no interstitial has been shown since the first start.
        assertEquals("nothing was loaded at the first start", 0, StartInterstitial.GetInstance().lastShow);

        // the connect interstitial is used up while the status page is away: back on it, the
        // ready bar waits for the next one
        ViewPager pager = activity.findViewById(R.id.vPager);
        // Page 2 is the cities page, so the status page is not shown while the connect ad is used.
        pager.setCurrentItem(2, false);
        StartInterstitial.GetInstance().ShowInterstitial(1, activity);
        pager.setCurrentItem(0, false);
        View bar = ServersJobsTest.fragment(activity, FragmentMain.class).getView().findViewById(R.id.vReadyState);
        // Back on page 0, the bar stays visible while no connect interstitial is loaded.
        assertEquals(View.VISIBLE, bar.getVisibility());
        host.idleFor(Duration.ofSeconds(1));
        // One second of polling loads the next connect interstitial, and the bar hides.
        assertTrue(StartInterstitial.GetInstance().isConnectionLoaded());
        assertEquals(View.GONE, bar.getVisibility());

        // a screen that waits for the next connect ad stops polling when it closes
        MainActivity waiting = host.launch(MainActivity.class);
        ((ViewPager) waiting.findViewById(R.id.vPager)).setCurrentItem(2, false);
        // Without this step the second show would fall inside the delay and be skipped.
        pastTheDelay();
        StartInterstitial.GetInstance().ShowInterstitial(1, activity);
        ((ViewPager) waiting.findViewById(R.id.vPager)).setCurrentItem(0, false);
        assertEquals(View.VISIBLE, ServersJobsTest.fragment(waiting, FragmentMain.class).getView().findViewById(R.id.vReadyState).getVisibility());
        waiting.finish();
        host.settle();
        // Logs are cleared so that only entries made after the screen closed are counted.
        ShadowLog.clear();
        host.idleFor(Duration.ofSeconds(2));
        // Polling logs under the tag "CAC", so an empty log shows the closed screen stopped its
        // polling.
        assertTrue("a closed screen polls no more", ShadowLog.getLogsForTag("CAC").isEmpty());

        // Keeps the baseline so that the start interstitial of the next launch shows as a later
        // lastShow.
        long shown = pastTheDelay();
        MainActivity second = host.launch(MainActivity.class);
        assertTrue("the start interstitial showed", StartInterstitial.GetInstance().lastShow > shown);
        // Moves the clock past the delay again, otherwise the close interstitial would fall inside
        // the delay just used by the start one.
        shown = pastTheDelay();
        host.click(second.findViewById(R.id.bClose));
        assertTrue("the close interstitial showed", StartInterstitial.GetInstance().lastShow > shown);
        assertTrue(second.isFinishing());

        host.click(activity.findViewById(R.id.bRewarded));
        AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Press Yes to get 12 hours of premium use, seeing Rewarded Ads.", shadowOf(offer).getMessage().toString());
        // Accepting the offer hides the banner, turns ShouldShowAds off, and leaves new screens
        // without an AdView.
        offer.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        host.settle();
        assertEquals(View.GONE, banner.getVisibility());
        assertFalse(StartInterstitial.GetInstance().ShouldShowAds());
        assertEquals(0, ((LinearLayout) host.launch(MainActivity.class).findViewById(R.id.llAdView)).getChildCount());
        // rewardedUntil is stored as epoch milliseconds. The range check from over 11 up to 12
        // hours allows for the time the test itself takes.
        long left = Credentials.GetInstance().GetValue("Ads", "rewardedUntil", 0L) - System.currentTimeMillis();
        assertTrue(left > 11 * 3600_000L && left <= 12 * 3600_000L);
        // Any rewardedUntil in the past turns the ads back on.
        Credentials.GetInstance().SetValue("Ads", "rewardedUntil", System.currentTimeMillis() - 1);
        assertTrue("the hours end", StartInterstitial.GetInstance().ShouldShowAds());
    }
}
