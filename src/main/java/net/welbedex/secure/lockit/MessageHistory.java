/*
 * Lists every stored message, newest first, as one inflated row per database record, with the kind
 * column choosing each row's icon and title colour. Opening the screen rebuilds the list, removes
 * the pending message notification, marks all messages read and closes at once when nothing was
 * listed. The static CreateNotifyIt posts an ongoing notification whose tap reopens this screen.
 * StopNotification deletes the same channel and cancels the same notification id, so each later
 * CreateNotifyIt call must create the channel again.
 */
package net.welbedex.secure.lockit;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.NotificationCompat;

import de.blinkt.openvpn.core.ICSOpenVPNApplication;

import net.welbedex.secure.tools.DBHandler;

public class MessageHistory extends AppCompatActivity {

    /**
     * Used as both the channel id and its visible name.
     */
    static String CHANNEL_ID = "net.welbedex.secure.lockit.MESSAGES";

    private LinearLayout llHolder;
    /**
     * Shared by notify and cancel, so repeated posts replace one notification and a single cancel
     * clears it.
     */
    private final static int I_NOTIFICATION = 66776655;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        MainActivity.allowOnStartAds = false;
        setContentView(R.layout.messages_history);

        llHolder = findViewById(R.id.llHolder);

        // The count comes from the rows actually added, taken before anything is marked read, so
        // read and unread messages are listed alike.
        int iMessagesListed = ReloadAllMessages();

        // Runs after the list is built, so an empty history still clears the notification and the
        // read flags before the finish below.
        StopNotification();

        DBHandler.GetInstance().setAllRead();

        if (iMessagesListed == 0)
            finish();
    }

    @Override
    public void onResume() {
        super.onResume();
        //inApp manually set
        MainActivity.allowOnStartAds = false;
    }

    private int ReloadAllMessages() {

        // Clearing first keeps a repeated call from stacking duplicate rows.
        llHolder.removeAllViews();

        int i = 0;

        SQLiteDatabase readDB = DBHandler.GetInstance().getReadableDatabase();
        // CreateMessage reads these columns by position: 0 kind, 2 sender, 3 title, 4 body, 5 send
        // time, so this column order must be kept.
        Cursor cursor = readDB.rawQuery("SELECT kind,to_user,coming_from,title,body,send_on,message_status FROM messages " +
                "ORDER BY id desc", null);

        // moveToFirst is false on an empty table, so the loop is skipped and 0 is returned.
        if (cursor.moveToFirst()) {
            do {
                i++;
                llHolder.addView(CreateMessage(cursor));
            } while (cursor.moveToNext());
        }
        cursor.close();

        return i;
    }

    private View CreateMessage(Cursor cursor) {
        View vrReturn = View.inflate(this, R.layout.message_display, null);

        SetField(vrReturn.findViewById(R.id.tvTitle), cursor.getString(3));
        SetField(vrReturn.findViewById(R.id.tvBody), cursor.getString(4));
        SetField(vrReturn.findViewById(R.id.tvSent), cursor.getString(5));

        SetImageField(vrReturn.findViewById(R.id.ivKind), cursor.getString(0));
        SetBackTitle(vrReturn.findViewById(R.id.llTitle), cursor.getString(0));

        SetField(vrReturn.findViewById(R.id.tvFrom), cursor.getString(2));

        return vrReturn;
    }

    /**
     * Kinds other than the four listed leave the layout's own background; a null kind makes the
     * string switch throw a NullPointerException.
     */
    private void SetBackTitle(View llBack, String sType) {
        switch (sType) {
            case "success":
                int iGreen = 0xff28A745;
                llBack.setBackgroundColor(iGreen);
                break;
            case "info":
                int iBlue = 0xff17A2B8;
                llBack.setBackgroundColor(iBlue);
                break;
            case "danger":
                int iRed = 0xffDC3545;
                llBack.setBackgroundColor(iRed);
                break;
            case "warning":
                int iYellow = 0xffFFC107;
                llBack.setBackgroundColor(iYellow);
                break;
        }
    }

    /**
     * Takes the same four kinds as SetBackTitle; any other value keeps the image set in the
     * layout.
     */
    private void SetImageField(View tvField, String sText) {
        ImageView tvImg = (ImageView) tvField;
        switch (sText) {
            case "success":
                tvImg.setImageResource(R.drawable.success);
                break;
            case "info":
                tvImg.setImageResource(R.drawable.info);
                break;
            case "danger":
                tvImg.setImageResource(R.drawable.danger);
                break;
            case "warning":
                tvImg.setImageResource(R.drawable.warning);
                break;
        }
    }

    private void SetField(View tvField, String sText) {
        TextView tvView = (TextView) tvField;

        // Stored text is parsed as HTML, so markup in a message shows as formatting; API 24 and
        // later use compact mode.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            tvView.setText(Html.fromHtml(sText, Html.FROM_HTML_MODE_COMPACT));
        } else {
            tvView.setText(Html.fromHtml(sText));
        }
    }

    /**
     * Static and built only from the application context, so it can run with no instance of this
     * activity alive.
     */
    public static void CreateNotifyIt() {

        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(ICSOpenVPNApplication.GetContext(), CHANNEL_ID);

        Intent notificationIntent = new Intent(ICSOpenVPNApplication.GetContext(), MessageHistory.class);
        // Request code 0 with FLAG_IMMUTABLE; Android 12 and later require a mutability flag on
        // every PendingIntent.
        PendingIntent intent = PendingIntent.getActivity(ICSOpenVPNApplication.GetContext(), 0, notificationIntent, PendingIntent.FLAG_IMMUTABLE);

        NotificationManager notificationManager = (NotificationManager)
                ICSOpenVPNApplication.GetContext().getSystemService(Context.NOTIFICATION_SERVICE);

        // Priority applies before Android 8; from Android 8 the channel importance below governs.
        // Ongoing keeps the user from swiping it away.
        mBuilder.setSmallIcon(R.drawable.lock_it)
                .setContentIntent(intent)
                .setContentTitle("LockIt Free")
                .setContentText("You have new messages")
                .setPriority(NotificationCompat.PRIORITY_DEFAULT)
                .setSound(null)
                .setOngoing(true);

        // Recreated on each call because StopNotification deletes the channel; the channel sound
        // is nulled to match the builder.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && notificationManager != null) {
            CharSequence name = CHANNEL_ID;
            NotificationChannel mChannel = new NotificationChannel(CHANNEL_ID, name, NotificationManager.IMPORTANCE_DEFAULT);
            mChannel.setDescription("LockIt Free channel");
            mChannel.setSound(null, null);

            notificationManager.createNotificationChannel(mChannel);
        }

        Notification buildIt = mBuilder.build();
        //Auto remove on clicked
        buildIt.flags |= Notification.FLAG_AUTO_CANCEL;
        //Keep alerting until acknowledged
        buildIt.flags |= Notification.FLAG_INSISTENT;
        //Use the notification light
        buildIt.flags |= Notification.FLAG_SHOW_LIGHTS;

        if (notificationManager != null)
            notificationManager.notify(I_NOTIFICATION, buildIt);
    }

    private void StopNotification() {
        NotificationManager notificationManager = (NotificationManager)
                this.getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && notificationManager != null)
            notificationManager.deleteNotificationChannel(CHANNEL_ID);

        if (notificationManager != null)
            notificationManager.cancel(I_NOTIFICATION);
    }
}
