package de.blinkt.openvpn.core;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;

import de.blinkt.openvpn.LaunchVPN;

/**
 * Stand-in for the OpenVPN library's service. The tunnel is a device and is not rebuilt: with a
 * stored profile it "connects" at once (LEVEL_START, then LEVEL_CONNECTED, every listener told)
 * and carries no traffic. "StopVPN" as command, or STOP_VPN / RESTART_VPN on ACTION_VPN while it
 * runs, stop or reconnect it.
 */
public class OpenVPNService extends Service {
    public static final String ACTION_VPN = "net.welbedex.wyfyclubmobile.ACTION_VPN";
    public static final String TRAFFIC = "net.welbedex.secure.TRAFFIC";
    public static String wText = "\u21930 b/sec - \u21910 b/sec";

    private String uuid = null;
    private BroadcastReceiver control = null;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && "StopVPN".equals(intent.getStringExtra("command"))) {
            disconnect();
            return START_NOT_STICKY;
        }
        String id = intent == null ? null : intent.getStringExtra(LaunchVPN.EXTRA_KEY);
        if (id == null || ProfileManager.get(this, id) == null) return START_NOT_STICKY;
        uuid = id;
        if (control == null) {
            control = new Control();
            registerReceiver(control, new IntentFilter(ACTION_VPN));
        }
        connect();
        return START_STICKY;
    }

    private void connect() {
        VpnStatus.updateState("CONNECTING", ConnectionStatus.LEVEL_START);
        VpnStatus.updateState("CONNECTED", ConnectionStatus.LEVEL_CONNECTED);
        VpnStatus.setConnectedVPN(uuid);
        Intent traffic = new Intent(TRAFFIC);
        traffic.putExtra("allStats", wText);
        sendBroadcast(traffic);
    }

    private void disconnect() {
        VpnStatus.updateState("NOPROCESS", ConnectionStatus.LEVEL_NOTCONNECTED);
        stopSelf();
    }

    @Override
    public void onDestroy() {
        if (control != null) unregisterReceiver(control);
        super.onDestroy();
    }

    private class Control extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getStringExtra("action");
            if ("STOP_VPN".equals(action)) disconnect();
            else if ("RESTART_VPN".equals(action)) connect();
        }
    }
}
