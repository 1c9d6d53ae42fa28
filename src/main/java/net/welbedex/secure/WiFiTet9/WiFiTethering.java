/*
 * Controls the Wi-Fi hotspot on releases before Android O through WifiManager methods looked up by
 * reflection, and reports each change by broadcasting a notification intent. A single instance,
 * built on the first GetInstance call, resolves the WifiManager and the two hidden methods once
 * and records a status text; on Android O and later the lookups are skipped. Turning the hotspot
 * on records the current Wi-Fi state, disables Wi-Fi, registers a WPA-PSK configuration with a
 * per-install key and enables the access point. Turning it off disables the access point and puts
 * Wi-Fi back as recorded. It can also log every network interface and its addresses.
 */
package net.welbedex.secure.WiFiTet9;

import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.os.Build;

import de.blinkt.openvpn.core.ICSOpenVPNApplication;

import java.lang.reflect.Method;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

import net.welbedex.secure.tools.Credentials;
import net.welbedex.secure.tools.LocalTools;

/**
 * WiFi tethering through the hidden WifiManager methods
 */
public class WiFiTethering
{
    private static WiFiTethering me = null ;

    private final static String SSID = "LockItShare" ;

    private WifiManager wifi;
    private Method setWifiApEnabled = null;
    private Method getWifiApState = null;

    /**
     * Any other result, including -1 from a failed read, matches neither branch in
     * SwitchTetheringOld.
     */
    private final static int WIFI_AP_STATE_DISABLED = 11;
    final static int WIFI_AP_STATE_ENABLED = 13;
    /**
     * Wi-Fi state captured before the hotspot is turned on: 1 means enabled or enabling, 0 means
     * disabled or disabling, and -1 means unknown or never captured, in which case RestoreOldState
     * leaves Wi-Fi alone.
     */
    private int oldWiFiState = -1;

    private String stState ;

    private boolean IsNew ;

    private WiFiTethering()
    {
        me = this ;
        // Decided before PrepareAll, which skips the reflection lookups when true.
        IsNew = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ;

        PrepareAll() ;

        LocalTools.GetInstance().ShowLogs("WFT", "State: " + stState) ;
    }

    public static WiFiTethering GetInstance()
    {
        return me != null ? me : new WiFiTethering() ;
    }

    private void PrepareAll()
    {
        wifi = (WifiManager) ICSOpenVPNApplication.GetInstance().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        // On failure both Method fields stay null, so later invocations throw and are caught by
        // their callers.
        if (wifi == null)
        {
            stState = "No WIFI service" ;
            getWifiApState = null ;
            setWifiApEnabled = null ;
            return ;
        }

        if (!IsNew)
        {
            try
            {
                // The hidden method takes a WifiConfiguration and a primitive boolean, hence
                // Boolean.TYPE rather than Boolean.class.
                setWifiApEnabled = wifi.getClass().getMethod(
                        "setWifiApEnabled", WifiConfiguration.class, Boolean.TYPE);
            }
            catch (Exception ignored)
            {
                stState = "Cannot find setWifiApEnabled" ;
                getWifiApState = null ;
                setWifiApEnabled = null ;
                return ;
            }

            try
            {
                getWifiApState = wifi.getClass().getMethod("getWifiApState");
            }
            catch (Exception ignored)
            {
                stState = "Cannot find getWifiApState" ;
                getWifiApState = null ;
                setWifiApEnabled = null ;
                return ;
            }
        }

        stState = "WIFI Tethering fine" ;
    }

    int GetTetheringStateOld()
    {
        int res = -1 ;

        try
        {
            // Throws when the method was not found (null) or the call fails; either way the caught
            // exception leaves -1.
            res = (int) getWifiApState.invoke(wifi);
        }
        catch(Exception e)
        {
            LocalTools.GetInstance().ShowLogs("wifiUFF", e.getMessage()) ;
        }

        return res ;
    }

    private  void SetTethering(boolean isOn)
    {
        SetTetheringOld(isOn) ;
    }

    void SetTetheringOld( boolean isOn )
    {
        try
        {
            if (isOn)
            {
                // The Wi-Fi state must be captured before Wi-Fi is disabled, otherwise the restore
                // would see the disabled state.
                SetOldState();
                wifi.setWifiEnabled(false);
            }

            WifiConfiguration wifiConfiguration = getWifiApConfiguration();
            wifi.addNetwork(wifiConfiguration);
            setWifiApEnabled.invoke(wifi, wifiConfiguration, isOn);
            // Restoring happens only on the off path: an old state of 1 turns Wi-Fi back on, while
            // -1 does nothing.
            if (!isOn)
                RestoreOldState() ;

        }catch (Exception ed)
        {
            LocalTools.GetInstance().ShowLogs("WiFiErr", ed.toString()) ;
        }

        // Sent whether or not the switch succeeded, so listeners can re-read the state.
        SendMessage();

    }

    private void SwitchTetheringOld()
    {
        try
        {
            LocalTools.GetInstance().ShowLogs("Tet", "Tet 1") ;
            if(wifi.isWifiEnabled())
            {
                LocalTools.GetInstance().ShowLogs("Tet", "Tet 1.5") ;
                wifi.setWifiEnabled(false) ;
                LocalTools.GetInstance().ShowLogs("Tet", "Tet 2") ;
            }

            int apState = GetTetheringStateOld();
            LocalTools.GetInstance().ShowLogs("Tet", "Tet 3: " + apState) ;

            WifiConfiguration myConfig = getWifiApConfiguration();
            wifi.addNetwork(myConfig);
            LocalTools.GetInstance().ShowLogs("Tet", "Tet 4: "+  myConfig.toString()) ;

            // The toggle follows the current AP state: 13 turns it off and re-enables Wi-Fi, 11
            // turns it on, and any other value such as -1 only broadcasts; SetTethering also
            // broadcasts, so a switch sends two messages.
            if (apState == WIFI_AP_STATE_ENABLED)
            {
                LocalTools.GetInstance().ShowLogs("Tet", "Tet 6") ;
                SetTethering(false) ;
                wifi.setWifiEnabled(true);
            }
            else if (apState == WIFI_AP_STATE_DISABLED)
            {
                LocalTools.GetInstance().ShowLogs("Tet", "Tet 7") ;
                SetTethering(true);
            }

            SendMessage() ;
        }
        catch(Exception ed)
        {
            LocalTools.GetInstance().ShowLogs("Err ST", ed.toString()) ;
            SendMessage() ;
        }
    }

    private WifiConfiguration getWifiApConfiguration()
    {
        WifiConfiguration netConfig = new WifiConfiguration();
        netConfig.SSID = SSID;
        // Each install makes its own random key once and keeps it with its settings
        String key = Credentials.GetInstance().GetValue("Tethering", "Key", "");
        if (key.isEmpty()) {
            // A random UUID has 36 characters including four hyphens, so removing them leaves 32
            // hex digits as the passphrase.
            key = UUID.randomUUID().toString().replace("-", "");
            Credentials.GetInstance().SetSaveValue("Tethering", "Key", key);
        }
        netConfig.preSharedKey = key;
        netConfig.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_PSK);
        return netConfig;
    }

    private void RestoreOldState()
    {
        switch(oldWiFiState)
        {
            case 1: wifi.setWifiEnabled(true) ; break ;
            case 0: wifi.setWifiEnabled(false) ; break ;
        }
    }

    private void SetOldState()
    {
        switch (wifi.getWifiState()) {
            case WifiManager.WIFI_STATE_ENABLING:
            case WifiManager.WIFI_STATE_ENABLED:
                oldWiFiState = 1 ;
                break;
            case WifiManager.WIFI_STATE_DISABLING:
            case WifiManager.WIFI_STATE_DISABLED:
                oldWiFiState = 0 ;
                break;
            case WifiManager.WIFI_STATE_UNKNOWN:
                oldWiFiState = -1 ;
                break ;
        }
    }

    private void SendMessage()
    {
        Intent intent = new Intent();
        // Receivers identify this update by the action together with the "note" extra value.
        intent.setAction("net.welbedex.secure.NOTIFICATION");
        intent.putExtra("note", "WiFiState") ;
        ICSOpenVPNApplication.GetInstance().getApplicationContext().sendBroadcast(intent);
    }

    public void ListAllConnections()
    {
        try
        {
            List<NetworkInterface> interfaces = Collections.list(NetworkInterface.getNetworkInterfaces());
            // n and k count across the whole walk, so address numbers continue from one interface
            // to the next.
            int n = 0 ;
            int k = 0 ;
            for (NetworkInterface x : interfaces)
            {
                LocalTools.GetInstance().ShowLogs("NI", "N= " + (n++) + " : " + x.getDisplayName()) ;
                List<InetAddress> addrs = Collections.list(x.getInetAddresses());
                for (InetAddress y : addrs)
                {
                    LocalTools.GetInstance().ShowLogs("IA", "A= " + (k++) + " : " + y.toString() ) ;
                }
            }
        } catch (Exception ex)
        {
            LocalTools.GetInstance().ShowLogs("IA err", ex.toString()) ;
        }
    }


}
