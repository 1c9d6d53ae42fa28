/*
 * Provides one shared helper for package info taken from the application, native string calls, ad
 * SDK start-up and logging. GetInstance reuses the instance that the constructor stored, so the
 * first call creates it and later calls return it.
 */
package net.welbedex.secure.tools;

import android.content.Context;
import android.content.pm.PackageManager;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.AdapterStatus;

import de.blinkt.openvpn.core.ICSOpenVPNApplication;

import java.util.Map;

public class LocalTools  {
    private static LocalTools me=null;

    private LocalTools() {
        super();
        // Storing this here is what makes GetInstance return the same object after its first call.
        me=this;
    }

    public static LocalTools GetInstance(){

        if(me!=null)return me;
        return new LocalTools();
    }
    public PackageManager getPackageManager(){
        return ICSOpenVPNApplication.GetInstance().getPackageManager();
    }

    public String getPackageName(){
        return ICSOpenVPNApplication.GetInstance().getPackageName();
    }

    /**
     * Declared native, so these five string methods run in native code through JNI.
     */
    public native String decrypt(String what);

    public native String encrypt(String what);

    public native String stat();

    public native String payload();

    public native String puwd();

    public void initMobAds(Context cont) {
                MobileAds.initialize(cont, initializationStatus -> {
                    // Runs when the ad SDK finishes initialising and logs each adapter's name and
                    // description.
                    Map<String, AdapterStatus> statusMap = initializationStatus.getAdapterStatusMap();
                    for (Map.Entry<String, AdapterStatus> entry : statusMap.entrySet()) {
                        AdapterStatus status = entry.getValue();
                        LocalTools.GetInstance().ShowLogs("MA",entry.getKey() + " = " + status.getDescription());
                    }
                });
    }

    /**
     * These three logging methods have empty bodies, so every message passed to them is discarded.
     */
    public void ShowLogs(String tag, String mess) {
    }

    public void ShowLogs(String tag, String mess, Exception err) {
    }

    public void ShowLogsD(String tag, String mess) {
    }
}
