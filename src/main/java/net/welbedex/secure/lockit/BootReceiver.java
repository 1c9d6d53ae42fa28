package net.welbedex.secure.lockit;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import de.blinkt.openvpn.core.ICSOpenVPNApplication;

/**
 * Any broadcast delivered here has the same effect; the intent's action is not checked.
 */
public class BootReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		// Touching the application instance is enough to bring it up after boot
		ICSOpenVPNApplication.GetInstance();
	}
}
