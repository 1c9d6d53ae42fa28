package de.blinkt.openvpn.core;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.Toast;

import de.blinkt.openvpn.VpnProfile;

import net.welbedex.secure.tools.Credentials;
import net.welbedex.secure.tools.LocalTools;
import net.welbedex.secure.tools.VpnControl;

/**
 * The app's Application: the single instance every screen and service reaches through
 * GetInstance or GetContext.
 */
public class ICSOpenVPNApplication extends Application {
    private static ICSOpenVPNApplication me = null;

    public static ICSOpenVPNApplication GetInstance() {
        return me;
    }

    public static Context GetContext() {
        return me.getApplicationContext();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        me = this;
        System.loadLibrary("localtools");
        LocalTools.GetInstance().initMobAds(this);
    }

    /**
     * True when a network is connected; otherwise the user is told there is no internet.
     */
    public boolean CheckInternet() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo ni = cm.getActiveNetworkInfo();
        if (ni != null && ni.isConnected()) return true;
        Toast.makeText(this, "No internet connection", Toast.LENGTH_LONG).show();
        return false;
    }

    /**
     * Puts the stored VPN user and password into the imported profile and saves it.
     */
    public void SaveUP() {
        VpnProfile profile = VpnControl.GetInstance().mResult;
        profile.mUsername = Credentials.GetInstance().GetValue("Main", Credentials.U_NAME, "");
        profile.mPassword = Credentials.GetInstance().GetValue("Main", Credentials.P_WORD, "");
        ProfileManager.getInstance(this).saveProfile(this, profile);
    }

    public static void SwitchVpn(String command) {
        Intent intent = new Intent(GetContext(), OpenVPNService.class);
        intent.putExtra("command", command);
        GetContext().startService(intent);
    }
}
