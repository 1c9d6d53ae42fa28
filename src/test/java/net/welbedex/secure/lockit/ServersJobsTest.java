/*
 * Robolectric tests for the start screen, the country and city lists, connecting, the lock toggle
 * and page navigation. The three pager pages are 0 for status, 1 for countries and 2 for cities.
 * The static helpers fragment, page, drawableRes, rows and connectBerlin are also used by
 * AdsFreeTimeJobsTest and WidgetBootJobsTest. Server traffic is read back from
 * ServerStandIn.requests, and the VPN state from VpnStatus.mLastLevel.
 */
package net.welbedex.secure.lockit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.BitmapDrawable;
import android.net.VpnService;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import de.blinkt.openvpn.core.ConnectionStatus;
import de.blinkt.openvpn.core.VpnStatus;

import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import net.welbedex.secure.adsAll.StartInterstitial;
import net.welbedex.secure.tools.Credentials;
import net.welbedex.secure.tools.ServersFlags;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVpnService;

import standin.Host;
import standin.ServerStandIn;

/** Jobs 1 to 6: start, countries, cities, connect, toggle, navigation. */
@RunWith(RobolectricTestRunner.class)
public class ServersJobsTest {
    private Host host;
    private MainActivity activity;

    @Before
    public void setUp() throws Exception {
        host = new Host();
    }

    /**
     * Returns the first fragment of the class that has a view, since the pager can hold fragments
     * whose views are gone. It throws an AssertionError when none matches.
     */
    static <T extends Fragment> T fragment(MainActivity activity, Class<T> cls) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments())
            if (cls.isInstance(f) && f.getView() != null) return cls.cast(f);
        throw new AssertionError("no " + cls.getSimpleName());
    }

    /**
     * Returns the current pager index.
     */
    static int page(MainActivity activity) {
        return ((ViewPager) activity.findViewById(R.id.vPager)).getCurrentItem();
    }

    /**
     * Returns the resource id the Robolectric shadow records for the drawable, so tests can
     * compare it with R.drawable values.
     */
    static int drawableRes(ImageView view) {
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    /**
     * Reads the tvText of each child of llHolder in order, giving the row labels of a countries or
     * cities page.
     */
    static List<String> rows(View page) {
        LinearLayout holder = page.findViewById(R.id.llHolder);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < holder.getChildCount(); i++)
            out.add(((TextView) holder.getChildAt(i).findViewById(R.id.tvText)).getText().toString());
        return out;
    }

    private View main() {
        return fragment(activity, FragmentMain.class).getView();
    }

    /**
     * A shorthand for the static helper, bound to this test's host and activity.
     */
    private void connectBerlin() {
        connectBerlin(host, activity);
    }

    /** Picks Germany, then Berlin, as a user does from the status page. */
    public static void connectBerlin(Host host, MainActivity activity) {
        host.click(fragment(activity, FragmentMain.class).getView().findViewById(R.id.llServer));
        View countries = fragment(activity, FragmentCountry.class).getView();
        host.click(((LinearLayout) countries.findViewById(R.id.llHolder)).getChildAt(0));
        View cities = fragment(activity, FragmentServer.class).getView();
        host.click(((LinearLayout) cities.findViewById(R.id.llHolder)).getChildAt(0));
        // Two seconds let the NAS query and the connection finish before callers assert on the
        // connected state.
        host.idleFor(Duration.ofSeconds(2));
    }

    @Test
    public void startShowsTheStatusPageAndAsksTheServer() throws Exception {
        activity = host.launch(MainActivity.class);

        assertEquals("VPN Debug", ((TextView) activity.findViewById(R.id.tvTitle)).getText().toString());
        assertEquals(0, page(activity));
        // At start the lock is red and the action reads CONNECT.
        assertEquals(R.drawable.lock_red, drawableRes(main().findViewById(R.id.bMain)));
        assertEquals("Your connection\nis not secure", ((TextView) main().findViewById(R.id.tvState)).getText().toString());
        assertEquals("CONNECT", ((TextView) main().findViewById(R.id.tvAction)).getText().toString());
        assertTrue(ShadowToast.showedToast("Please, get server"));
        // prepare returning null shows that the start already asked for VPN consent and the shadow
        // gave it.
        assertNull("the consent screen was asked for and given", VpnService.prepare(activity));
        assertTrue(ServersFlags.GetInstance().GetFlagImage("Japan").length() > 0);
        // The flags answer is written to servers_flags.json exactly as it is held in root.
        assertEquals("the flags answer is saved", ServersFlags.GetInstance().root.toString(),
                new String(Files.readAllBytes(activity.getFileStreamPath("servers_flags.json").toPath())));
        assertEquals(30, Credentials.maxFreeConnection);
        // Without a stored last_id, no payment-status request is sent.
        assertFalse("no user id stored: no payment query", ServerStandIn.requests.toString().contains("get_payment_status"));
    }

    @Test
    public void paymentStatusIsAskedOnceAUserIdIsStored() throws Exception {
        // Stored before launch, because the start is what reads last_id and sends the payment
        // query.
        Credentials.GetInstance().SetSaveValue("User", "last_id", "777");
        activity = host.launch(MainActivity.class);
        assertTrue(ServerStandIn.requests.toString().contains("action_kind=get_payment_status&user_id=777"));
    }

    @Test
    public void serverRowListsCountriesWithFlagsThenCities() throws Exception {
        activity = host.launch(MainActivity.class);
        host.click(main().findViewById(R.id.llServer));

        assertEquals(1, page(activity));
        View countries = fragment(activity, FragmentCountry.class).getView();
        assertEquals(List.of("Germany", "USA", "Japan"), rows(countries));
        // Japan has no bundled flag, so its image is a bitmap drawn from the flags list.
        View japan = ((LinearLayout) countries.findViewById(R.id.llHolder)).getChildAt(2);
        assertNotNull(((BitmapDrawable) ((ImageView) japan.findViewById(R.id.ivCountry)).getDrawable()).getBitmap());

        host.click(((LinearLayout) countries.findViewById(R.id.llHolder)).getChildAt(0));
        assertEquals(2, page(activity));
        assertEquals(List.of("Berlin", "Frankfurt"), rows(fragment(activity, FragmentServer.class).getView()));
        // Picking a country records it in tmpCountry before a city is chosen.
        assertEquals("Germany", Credentials.GetInstance().tmpCountry);
    }

    @Test
    public void countriesFallBackToTheirNamesWithoutTheFlagsList() throws Exception {
        activity = host.launch(MainActivity.class);
        // With root set to null, the rows still list the countries but use the bundled flag
        // drawables.
        ServersFlags.GetInstance().root = null;
        host.click(main().findViewById(R.id.llServer));
        View countries = fragment(activity, FragmentCountry.class).getView();
        assertEquals(List.of("Germany", "USA", "Japan"), rows(countries));
        ImageView usa = ((LinearLayout) countries.findViewById(R.id.llHolder)).getChildAt(1).findViewById(R.id.ivCountry);
        assertEquals(R.drawable.fl_usa, drawableRes(usa));
    }

    @Test
    public void pickingAServerConnectsThroughTheLeastLoadedNas() throws Exception {
        // Consent is given up front so that the connect can complete.
        ShadowVpnService.setPrepareResult(null);
        activity = host.launch(MainActivity.class);
        connectBerlin();

        String sent = ServerStandIn.requests.toString();
        assertTrue(sent, sent.contains("group=berlin&action_kind=get_nas_id&id=12"));
        assertEquals(ConnectionStatus.LEVEL_CONNECTED, VpnStatus.mLastLevel);
        assertEquals(0, page(activity));
        assertEquals(R.drawable.lock_green, drawableRes(main().findViewById(R.id.bMain)));
        assertEquals("DISCONNECT", ((TextView) main().findViewById(R.id.tvAction)).getText().toString());
        assertEquals("Berlin", ((TextView) main().findViewById(R.id.tvShortName)).getText().toString());
        assertEquals(R.drawable.fl_germany, drawableRes(main().findViewById(R.id.ivCountry)));
        assertEquals("\u21930 b/sec - \u21910 b/sec", ((TextView) main().findViewById(R.id.tvAllStat)).getText().toString());
        // The generated VPN user name is at least 10 characters long.
        assertTrue(Credentials.GetInstance().GetValue("Main", "username", "").length() >= 10);
        assertTrue("the connect note showed an interstitial", StartInterstitial.GetInstance().lastShow > 0);
    }

    @Test
    public void lockRowTogglesAndLongPressesStop() throws Exception {
        activity = host.launch(MainActivity.class);
        // Before any user exists, tapping the lock opens the countries page instead of connecting.
        host.click(main().findViewById(R.id.llTop));
        assertEquals("no user yet: countries", 1, page(activity));
        host.click(activity.findViewById(R.id.tvBack));

        connectBerlin();
        String user = Credentials.GetInstance().GetValue("Main", "username", "");
        // While connected, the same tap disconnects.
        host.click(main().findViewById(R.id.llTop));
        assertEquals(ConnectionStatus.LEVEL_NOTCONNECTED, VpnStatus.mLastLevel);

        // The requests are cleared so that only the reconnect's requests are checked for
        // generate_new_user.
        ServerStandIn.requests.clear();
        host.click(main().findViewById(R.id.llTop));
        host.idleFor(Duration.ofSeconds(2));
        assertEquals(ConnectionStatus.LEVEL_CONNECTED, VpnStatus.mLastLevel);
        assertFalse("reconnects with the saved user", ServerStandIn.requests.toString().contains("generate_new_user"));
        assertEquals(user, Credentials.GetInstance().GetValue("Main", "username", ""));

        // Each of the three long-presses stops the VPN. RestartOvpn with settle reconnects before
        // the next one is tried.
        for (int id : new int[]{R.id.llTop, R.id.llServer, R.id.tvAllStat}) {
            host.longClick(main().findViewById(id));
            assertEquals(ConnectionStatus.LEVEL_NOTCONNECTED, VpnStatus.mLastLevel);
            activity.RestartOvpn();
            host.settle();
            assertEquals(ConnectionStatus.LEVEL_CONNECTED, VpnStatus.mLastLevel);
        }

        // In the paused state, the lock tap behaves as if there were no connection and opens the
        // countries page.
        VpnStatus.mLastLevel = ConnectionStatus.LEVEL_VPNPAUSED;
        host.click(main().findViewById(R.id.llTop));
        assertEquals("paused: countries", 1, page(activity));
    }

    @Test
    public void backAndTitleStepPagesDownThenLeave() throws Exception {
        activity = host.launch(MainActivity.class);
        host.click(main().findViewById(R.id.llServer));
        host.click(((LinearLayout) fragment(activity, FragmentCountry.class).getView().findViewById(R.id.llHolder)).getChildAt(0));
        assertEquals(2, page(activity));
        // Off page 0, tvBack shows "<". On page 0 it is empty.
        assertEquals("<", ((TextView) activity.findViewById(R.id.tvBack)).getText().toString());

        // Back steps down one page. The title tap jumps straight to page 0.
        activity.onBackPressed();
        host.settle();
        assertEquals(1, page(activity));
        host.click(activity.findViewById(R.id.llTitle));
        assertEquals(0, page(activity));
        assertEquals("", ((TextView) activity.findViewById(R.id.tvBack)).getText().toString());

        // On page 0 the title tap does nothing, while back finishes the activity.
        host.click(activity.findViewById(R.id.llTitle));
        assertFalse("a title tap on page 0 does not leave", activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());

        MainActivity second = host.launch(MainActivity.class);
        host.click(second.findViewById(R.id.bClose));
        assertTrue(second.isFinishing());
    }
}
