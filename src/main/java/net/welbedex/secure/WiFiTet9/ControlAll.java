/*
 * Keeps one shared tethering on/off flag and flips it on each toggle request, handing the actual
 * switch to MagicActivity's turn-on or turn-off helper with the application context.
 */
package net.welbedex.secure.WiFiTet9;

import android.os.Build;

import de.blinkt.openvpn.core.ICSOpenVPNApplication;

public class ControlAll
{
    private static ControlAll me = null ;

    private boolean isTet = false ;

    private ControlAll()
    {
        me = this ;
        // From Android O on, the starting state is assumed off; older releases read the hotspot
        // state by reflection, and a failed read (-1) also counts as off.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
            isTet = false ;
        else
        {
            int st = WiFiTethering.GetInstance().GetTetheringStateOld() ;
            isTet = (st == WiFiTethering.WIFI_AP_STATE_ENABLED) ;
        }
    }

    public static ControlAll GetInstance()
    {
        return me != null ? me : new ControlAll() ;
    }

    public  void SwitchTethering()
    {
        if (!isTet)
        {
            isTet = true ;
            MagicActivity.useMagicActivityToTurnOn(ICSOpenVPNApplication.GetContext());
        }
        else
        {
            isTet = false ;
            MagicActivity.useMagicActivityToTurnOff(ICSOpenVPNApplication.GetContext());
        }
    }

}
