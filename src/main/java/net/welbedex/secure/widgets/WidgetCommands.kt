/*
 * Runs as a short-lived activity that a widget tap starts. It reads the "action" string extra,
 * runs the matching VPN command and then finishes. Starting the VPN either sends the user to
 * MainActivity when no username is stored, or marks negotiation as started, starts the DownLoadIt
 * service and redraws the widgets at once. If the "action" extra is missing, onCreate returns
 * before dispatching anything.
 */
package net.welbedex.secure.widgets

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.util.Log

import de.blinkt.openvpn.core.VpnStatus

import java.util.Locale

import net.welbedex.secure.lockit.MainActivity
import net.welbedex.secure.lockit.R
import net.welbedex.secure.tools.Credentials
import net.welbedex.secure.tools.DownLoadIt
import net.welbedex.secure.tools.VpnControl

 class WidgetCommands : Activity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Log.e("WC", "Action: START")
        setContentView(R.layout.launchvpn)
        val action = intent.getStringExtra("action") ?: return
        Log.e("WC", "Action: $action")
        // An unrecognised action does nothing and goes straight to finish().
        when (action) {
            "SwitchVPN"-> switchVpn()
            "StartVPN"-> {
                requestCitiesSmart()
            }
            "StopVPN"-> stopVPN()
        }
        finish()
    }
    private  fun stopVPN() {
        Log.e("WC", "StopVPN")
        VpnControl.GetInstance().stopVpn()
    }

    /**
     * Stops the VPN when one is active and otherwise starts the same connect path as "StartVPN".
     */
    private fun switchVpn() {
        if (VpnStatus.isVPNActive()) VpnControl.GetInstance().stopVpn() else requestCitiesSmart()
    }

  fun requestCitiesSmart() {
      val username = Credentials.GetInstance().GetValue("Main", "username", "")
      if (username.isEmpty()) {
          val intent = Intent(this, MainActivity::class.java)
          intent.putExtra("MustDo", "RequestCountries")
          startActivity(intent)
          return
      }

      Credentials.GetInstance().tmpCountry = Credentials.GetInstance().GetValue("Main", "country", "")
      Credentials.GetInstance().tmp_ShortName = Credentials.GetInstance().GetValue("Main", "shortname", "")

      // From here getStat returns 0, so the widget shows "Connecting" until this flag is cleared.
      Credentials.GetInstance().bNegotiating = true

      val serverIp = Credentials.GetInstance().GetValue("Main", "ServerIP", "")
      val intent = Intent(this, DownLoadIt::class.java)
      intent.putExtra("command","curl")
      intent.putExtra("name", "servers")

      val url = String.format(Locale.ENGLISH,"https://%s&action_kind=get_nas_all", serverIp)
      intent.putExtra("url", url)
      startService(intent)
      // Redraws right after the flag is set, so the widget shows "Connecting" without waiting.
      RedrawAll.RedrawAll()
  }

}
