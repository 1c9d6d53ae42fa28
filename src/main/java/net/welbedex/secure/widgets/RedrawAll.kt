/*
 * Keeps every placed SmallWidget instance in step with the VPN state by rebuilding its whole
 * layout: a lock icon, a status line and four tap targets. Callers use RedrawAll() for an
 * immediate refresh or RedrawAll(ms) to queue one on the main thread. Both paths end in the
 * synchronized redrawAll, which loops over all widget ids and calls doAll for each. getStat reads
 * the negotiating flag in Credentials and VpnStatus.mLastLevel and reduces them to 0, 1 or 2.
 * doAll turns that code into an icon and text.
 */
package net.welbedex.secure.widgets

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.widget.RemoteViews

import de.blinkt.openvpn.core.ConnectionStatus
import de.blinkt.openvpn.core.ICSOpenVPNApplication
import de.blinkt.openvpn.core.OpenVPNService
import de.blinkt.openvpn.core.VpnStatus

import net.welbedex.secure.lockit.MainActivity
import net.welbedex.secure.lockit.R
import net.welbedex.secure.tools.Credentials

object RedrawAll {
    /**
     * Bound to the main looper, so delayed redraws run on the UI thread.
     */
    private val handler = Handler(Looper.getMainLooper())
    /**
     * One shared Runnable that redraws with the application instance as its context.
     */
    private val runnable = Runnable { redrawAll(ICSOpenVPNApplication.GetInstance()) }

    fun RedrawAll() {
        redrawAll(ICSOpenVPNApplication.GetInstance())
    }

    /**
     * Each call queues another redraw and leaves earlier pending posts in place, so three quick
     * calls cause three redraws.
     */
    fun RedrawAll(ms:Int) {
        handler.postDelayed(runnable, ms.toLong())
    }

    /**
     * Locks on the RedrawAll object, so a delayed redraw and a direct call never rebuild widgets
     * at the same time.
     */
    @Synchronized
    private fun redrawAll(context: Context) {
        // Any failure while redrawing is logged under "RAW" and swallowed, so callers never see an
        // exception from a refresh.
        try {
            redrawCompact(context)
        } catch (e: Exception) {
            Log.e("RAW", e.toString())
        }
    }
    private fun redrawCompact(context: Context) {
        val appWidgetManager = AppWidgetManager.getInstance(context)
        val allWidgetIds = appWidgetManager.getAppWidgetIds(
            ComponentName(
                context, SmallWidget::class.java
            )
        )
        if (allWidgetIds.isEmpty()) return
        for (appWidgetId in allWidgetIds) {
                doAll(context, appWidgetManager, appWidgetId)
        }
    }

    /**
     * Turns the VPN service's one-line text into widget lines; for example "A - B - C" becomes
     * "A", "B" and "C" on separate lines.
     */
    fun getText(): String {
        var txt = OpenVPNService.wText
        txt = txt.replace(" - ", "\n")
        return txt
    }

    /**
     * Builds a fresh RemoteViews each time, and updateAppWidget replaces the widget's whole
     * content, so every view and click target must be set on every pass.
     */
    fun doAll(context: Context, appWidgetManager: AppWidgetManager, appWidgetId: Int) {
        val remoteViews = RemoteViews(context.packageName, R.layout.widget_compact)
        // getStat only returns 0, 1 or 2, so each case sets both the icon and the text.
        when (getStat()) {
            0 -> { // Connecting
                remoteViews.setImageViewResource(R.id.bStart, R.drawable.lock_yellow)
                remoteViews.setTextViewText(R.id.tvAll,  "Connecting")
            }

            1 -> { // Active
                remoteViews.setImageViewResource(R.id.bStart,  R.drawable.lock_green)
                remoteViews.setTextViewText(R.id.tvAll,getText())
            }

            2 -> { // Not secure
                remoteViews.setImageViewResource(R.id.bStart,  R.drawable.lock_red)
                remoteViews.setTextViewText(R.id.tvAll,  "Not secure")
            }

        }

            // Only the lock icon toggles the VPN, through the WidgetCommands activity. Request
            // codes 1–4 keep the four PendingIntents separate, and FLAG_UPDATE_CURRENT refreshes
            // their extras.
            var intent = Intent(context, WidgetCommands::class.java)
            intent.putExtra("action", "SwitchVPN")
            val pi: PendingIntent = PendingIntent.getActivity(context, 1, intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
            remoteViews.setOnClickPendingIntent(R.id.bStart, pi)

            // The app icon, status text and title all just open MainActivity.
            intent = Intent(context, MainActivity::class.java)
            val pi2: PendingIntent = PendingIntent.getActivity(context, 2, intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
            remoteViews.setOnClickPendingIntent(R.id.ivApp, pi2)

            intent = Intent(context, MainActivity::class.java)
            val pi3: PendingIntent = PendingIntent.getActivity(context, 3, intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
            remoteViews.setOnClickPendingIntent(R.id.tvAll, pi3)

            intent = Intent(context, MainActivity::class.java)
            val pi4: PendingIntent = PendingIntent.getActivity(context, 4, intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
            remoteViews.setOnClickPendingIntent(R.id.tvTitle, pi4)

        appWidgetManager.updateAppWidget(appWidgetId, remoteViews)
    }
    /**
     * The negotiating flag wins over the VPN level. For example, negotiating with LEVEL_CONNECTED
     * still returns 0. Any level other than connected or not-connected also reports 0, which shows
     * as "Connecting".
     */
    fun getStat():Int {
        if (Credentials.GetInstance().bNegotiating) {
            return 0
        }
        when (VpnStatus.mLastLevel) {
            ConnectionStatus.LEVEL_CONNECTED -> {
                return 1
            }

            ConnectionStatus.LEVEL_NOTCONNECTED -> {
                return 2
            }

            else -> {
                return 0
            }
        }
    }
}
