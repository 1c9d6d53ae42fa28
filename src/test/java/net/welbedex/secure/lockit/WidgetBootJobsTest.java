/*
 * Robolectric tests for the home-screen widget and the boot receiver. The widget test renders
 * SmallWidget through ShadowAppWidgetManager. It reaches the connected state through
 * ServersJobsTest.connectBerlin, then sends an update broadcast so the widget redraws. The boot
 * test checks that BOOT_COMPLETED resolves to BootReceiver and that its onReceive leaves the
 * application instance set.
 */
package net.welbedex.secure.lockit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.widget.TextView;

import de.blinkt.openvpn.core.ConnectionStatus;
import de.blinkt.openvpn.core.ICSOpenVPNApplication;
import de.blinkt.openvpn.core.VpnStatus;

import java.time.Duration;
import java.util.List;

import net.welbedex.secure.widgets.SmallWidget;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAppWidgetManager;

import standin.Host;

/** Jobs 16 and 17: the home-screen widget, and the boot receiver. */
@RunWith(RobolectricTestRunner.class)
public class WidgetBootJobsTest {
    private Host host;

    @Before
    public void setUp() throws Exception {
        host = new Host();
    }

    @Test
    public void widgetShowsTheStateAndItsLockToggles() throws Exception {
        AppWidgetManager manager = AppWidgetManager.getInstance(host.app);
        ShadowAppWidgetManager widgets = shadowOf(manager);
        // Creates a widget on the compact layout, and getViewFor renders its views for the
        // assertions.
        int id = widgets.createWidget(SmallWidget.class, R.layout.widget_compact);
        View widget = widgets.getViewFor(id);
        assertEquals("Not secure", ((TextView) widget.findViewById(R.id.tvAll)).getText().toString());
        assertEquals(R.drawable.lock_red, ServersJobsTest.drawableRes(widget.findViewById(R.id.bStart)));

        // With no saved server, the widget's lock opens MainActivity on the countries page instead
        // of connecting.
        host.click(widget.findViewById(R.id.bStart));
        MainActivity activity = host.find(MainActivity.class);
        assertEquals("no saved server: the app opens on the countries", 1, ServersJobsTest.page(activity));

        // connectBerlin starts from the status page, so the test steps back to page 0 first.
        host.click(activity.findViewById(R.id.tvBack));
        ServersJobsTest.connectBerlin(host, activity);
        // The update broadcast names only this widget id, and the widget's view is fetched again
        // afterwards to read the new state.
        host.app.sendBroadcast(new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE)
                .setClass(host.app, SmallWidget.class).putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, new int[]{id}));
        host.settle();
        widget = widgets.getViewFor(id);
        // The widget puts the down and up rates on two lines, while the status page puts them on
        // one.
        assertEquals("\u21930 b/sec\n\u21910 b/sec", ((TextView) widget.findViewById(R.id.tvAll)).getText().toString());
        assertEquals(R.drawable.lock_green, ServersJobsTest.drawableRes(widget.findViewById(R.id.bStart)));

        host.click(widget.findViewById(R.id.bStart));
        assertEquals(ConnectionStatus.LEVEL_NOTCONNECTED, VpnStatus.mLastLevel);
        // Two seconds let the reconnect to the saved server finish.
        host.click(widget.findViewById(R.id.bStart));
        host.idleFor(Duration.ofSeconds(2));
        assertEquals("reconnects to the saved server", ConnectionStatus.LEVEL_CONNECTED, VpnStatus.mLastLevel);
    }

    @Test
    public void bootReceiverBringsTheApplicationUp() {
        List<ResolveInfo> receivers = host.app.getPackageManager().queryBroadcastReceivers(new Intent(Intent.ACTION_BOOT_COMPLETED), 0);
        // The manifest must route BOOT_COMPLETED to BootReceiver.
        assertEquals(BootReceiver.class.getName(), receivers.get(0).activityInfo.name);
        // onReceive is called directly with the application context.
        new BootReceiver().onReceive(host.app, new Intent(Intent.ACTION_BOOT_COMPLETED));
        assertTrue(ICSOpenVPNApplication.GetInstance() == host.app);
    }
}
