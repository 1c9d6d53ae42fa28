/*
 * A started service that shows an ongoing prompt notification and ends it one of three ways,
 * chosen by the "command" string extra in each start intent. "startFree" posts the notification in
 * the foreground and arms a one-minute timer on autoStopVpn whose callback, forceStop, also stops
 * the VPN. Tapping the notification sends "stop", which removes the prompt, keeps the VPN, opens
 * MainActivity and calls VpnControl's startEndOfVpn. Its action button sends "stopVPN", which
 * stops the VPN. Every exit path goes through stopAll, which clears the pending timer so it cannot
 * fire after teardown.
 */
package net.welbedex.secure.adsAll

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Intent
import android.media.RingtoneManager
import android.os.Build
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.util.Log
import androidx.core.app.NotificationCompat
import net.welbedex.secure.lockit.MainActivity
import net.welbedex.secure.lockit.R
import net.welbedex.secure.tools.VpnControl

class AskService : Service() {
    /**
     * Serves as both the channel id and its visible name. stopAll deletes this channel, so
     * createNotification recreates it before each build.
     */
    var channelId = "net.welbedex.secure.adsAll"
    /**
     * Passing the same id to startForeground again replaces the shown notification instead of
     * adding a second one.
     */
    val startFgId = 6171
    /**
     * Holds only the auto-stop callback, so removeCallbacksAndMessages(null) cancels exactly that
     * timer.
     */
    val autoStopVpn = Handler(Looper.getMainLooper())

    override fun onBind(intent: Intent): IBinder? {
        return null
    }

    // A sticky service is restarted with a null intent, which counts as no command
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        val command = intent?.getStringExtra("command")
        if (command == null) {
            Log.e("AS", "Command is null")
            return START_NOT_STICKY
        }

        Log.e("AS", command)

        when (command) {
            "startFree" -> startNotification()
            "stop" -> resetTimer()
            "stopVPN" -> stopAll(true)
        }

        // Unrecognised commands fall through the when unchanged and still get START_STICKY.
        return START_STICKY
    }

    fun startNotification() {
        startForeground(startFgId, createNotification())
        // Clearing pending callbacks first means a repeated "startFree" restarts the one-minute
        // countdown instead of stacking a second one.
        autoStopVpn.removeCallbacksAndMessages(null)
        // Stop everything automatically after one minute
        autoStopVpn.postDelayed({ forceStop() }, VpnControl.minute)
    }
    fun forceStop() {
        stopAll(true)
    }

    fun resetTimer() {
        stopAll(andVpn = false)
        val startIntent = Intent(this, MainActivity::class.java)
        // Starting an activity from a service context needs FLAG_ACTIVITY_NEW_TASK.
        startIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        startActivity(startIntent)
        autoStopVpn.removeCallbacksAndMessages(null)
        VpnControl.GetInstance().startEndOfVpn()
    }
    fun stopAll(andVpn: Boolean){
        Log.e("ASK", "OnExit")
        StartInterstitial.GetInstance().run {
            // Each exit path stamps lastShow with the current time, whether or not the VPN is
            // stopped.
            lastShow = System.currentTimeMillis()
        }
        if (andVpn)
            VpnControl.GetInstance().stopVpn()
        val notificationManager = applicationContext.getSystemService(NOTIFICATION_SERVICE) as NotificationManager
        if (channelId.isNotEmpty() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationManager.deleteNotificationChannel(channelId)
        }
        autoStopVpn.removeCallbacksAndMessages(null)
        // Passing true removes the foreground notification before the service stops itself.
        stopForeground(true)
        stopSelf()
    }

    fun createNotification(): Notification {
        val mBuilder = NotificationCompat.Builder(applicationContext, channelId)
        val soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
        mBuilder.setContentTitle("Please select")
        mBuilder.setContentText("Continue with Ads")
        mBuilder.setOnlyAlertOnce(true)
        mBuilder.setOngoing(true)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
            mBuilder.setCategory(NotificationCompat.CATEGORY_REMINDER)
        mBuilder.setSound(soundUri)

        mBuilder.setSmallIcon(R.drawable.lock_it)

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val notificationManager = applicationContext.getSystemService(NOTIFICATION_SERVICE) as NotificationManager
            val notificationChannel = NotificationChannel(channelId, channelId, NotificationManager.IMPORTANCE_DEFAULT)
            notificationChannel.description = "LockIt VPN FREE channel"
            // From Android O the channel's sound setting applies instead of the builder's, so
            // setSound above only takes effect on older versions.
            notificationChannel.setSound(null, null)
            notificationManager.createNotificationChannel(notificationChannel)
            mBuilder.setChannelId(channelId)
        }
        val intent = Intent(this, AskService::class.java)
        intent.putExtra("command", "stop")
        // Request code 3 here and 1 for the action keep the two PendingIntents distinct. Both
        // target AskService and differ only in extras, which intent matching ignores, so a shared
        // code would make one reuse the other's command.
        mBuilder.setContentIntent(PendingIntent.getService(this, 3, intent, PendingIntent.FLAG_IMMUTABLE))
        addVpnActionsToNotification(mBuilder)
        notificationExtras(mBuilder)
        return mBuilder.build()
    }
    private fun addVpnActionsToNotification(builder: NotificationCompat.Builder) {
        val actionIntent = Intent(this, AskService::class.java)
        actionIntent.putExtra("command", "stopVPN")
        val picId = R.drawable.ic_menu_close_clear_cancel
        val title = getString(R.string.cancel_connection)

        val stopVPN = PendingIntent.getService(this,1, actionIntent,PendingIntent.FLAG_IMMUTABLE)
        builder.addAction(picId, title, stopVPN)
    }
    private fun notificationExtras(builder: NotificationCompat.Builder) {
        val methodName = "setUsesChronometer"
        try {
            // Boolean::class.javaPrimitiveType resolves to the primitive boolean type, matching
            // the setter's signature. If the lookup or call fails, the error is logged and the
            // notification is built without a chronometer.
            val method = builder.javaClass.getMethod(methodName, Boolean::class.javaPrimitiveType)
            method.invoke(builder, true)
        } catch (e: Exception) {
            Log.e("ERR", e.toString())
        }
    }
}
