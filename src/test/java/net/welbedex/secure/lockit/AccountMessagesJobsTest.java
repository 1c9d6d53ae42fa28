/*
 * Robolectric tests driven through Host, which launches screens, clicks views and holds the
 * account a pick returns. The account tests check that a picked account becomes a user with a
 * stored password and id, and that these reach the login page URL and its register, delete and
 * reset actions. The message tests check fetching for a stored user id, storing, the notification,
 * the limit on the minute tick, and the history screen.
 */
package net.welbedex.secure.lockit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import net.welbedex.secure.tools.Credentials;
import net.welbedex.secure.tools.DBHandler;
import net.welbedex.secure.tools.SecondThread;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.Host;
import standin.ServerStandIn;

/** Jobs 7 and 8: the account, and the messages. */
@RunWith(RobolectricTestRunner.class)
public class AccountMessagesJobsTest {
    /**
     * The id the messages notification is posted under; the history screen must remove it.
     */
    private static final int MESSAGES_NOTIFICATION = 66776655;
    private Host host;

    @Before
    public void setUp() throws Exception {
        host = new Host();
    }

    /**
     * The last URL that the login screen's WebView was asked to load.
     */
    private static String loaded(LoginActivity login) {
        return shadowOf((WebView) login.findViewById(R.id.webView)).getLastLoadedUrl();
    }

    @Test
    public void loginPicksAnAccountHasTheUserCreatedAndOpensTheLoginPage() throws Exception {
        MainActivity activity = host.launch(MainActivity.class);
        host.click(activity.findViewById(R.id.bLogin));

        // The picked account becomes the user name, and a password of at least ten characters is
        // stored together with a user id. Both go into the login URL, with @ encoded as %40.
        assertEquals("tester@example.com", Credentials.GetInstance().GetValue("User", "UserName", ""));
        String pass = Credentials.GetInstance().GetValue("User", "Password", "");
        assertTrue(pass.length() >= 10);
        assertFalse(Credentials.GetInstance().GetValue("User", "last_id", "").isEmpty());
        LoginActivity login = host.find(LoginActivity.class);
        assertNotNull(login);
        assertTrue(loaded(login), loaded(login).contains("lockit_user_login_name=tester%40example.com&lockit_user_login_password=" + pass));
    }

    @Test
    public void loginButtonsPickRegisterResetAndDelete() throws Exception {
        LoginActivity login = host.launch(LoginActivity.class);
        assertEquals("https://www.vpn-host.example/login.php", loaded(login));
        WebView web = login.findViewById(R.id.webView);
        WebViewClient client = shadowOf(web).getWebViewClient();
        assertFalse("another site loads without the device headers", client.shouldOverrideUrlLoading(web, "https://elsewhere.example/"));
        client.onPageFinished(web, "https://elsewhere.example/");
        assertEquals("nor gets the login script", "https://www.vpn-host.example/login.php", loaded(login));
        // When the login page itself finishes loading, a javascript: URL is loaded into it.
        client.onPageFinished(web, "https://www.vpn-host.example/login.php");
        assertTrue(loaded(login).startsWith("javascript:"));

        host.click(login.findViewById(R.id.tvGet));
        assertEquals("tester@example.com", Credentials.GetInstance().GetValue("User", "UserName", ""));
        host.account = null;
        host.click(login.findViewById(R.id.tvGet));
        assertEquals("a cancelled pick keeps the user", "tester@example.com", Credentials.GetInstance().GetValue("User", "UserName", ""));

        // A tap on tvRequest sends the create-user request and reloads the login page with the
        // stored password. A long press loads the delete-user action instead.
        host.click(login.findViewById(R.id.tvRequest));
        assertTrue(ServerStandIn.requests.toString().contains("create_lockit_user&user=tester%40example.com"));
        String pass = Credentials.GetInstance().GetValue("User", "Password", "");
        assertTrue(loaded(login).contains("lockit_user_login_password=" + pass));

        host.longClick(login.findViewById(R.id.tvRequest));
        assertTrue(loaded(login).contains("action_kind=delete_lockit_user&user=tester%40example.com"));

        // A long press on tvGet empties the user name and password. Both read back as empty rather
        // than the default x, and the bare login page is reloaded.
        host.longClick(login.findViewById(R.id.tvGet));
        assertEquals("", Credentials.GetInstance().GetValue("User", "UserName", "x"));
        assertEquals("", Credentials.GetInstance().GetValue("User", "Password", "x"));
        assertEquals("https://www.vpn-host.example/login.php", loaded(login));
    }

    @Test
    public void messagesAreFetchedStoredOnceNotifiedAndListed() throws Exception {
        assertTrue("no messages: the history closes at once", host.launch(MessageHistory.class).isFinishing());

        // Starting the main screen with user id 101 asks for messages with status 0 above id 0.
        // Both answers are stored, and one notification is posted carrying an immutable content
        // intent.
        Credentials.GetInstance().SetSaveValue("User", "last_id", "101");
        host.launch(MainActivity.class);
        assertTrue(ServerStandIn.requests.toString().contains("get_messages&user_id=101&messages_status=0&id_more_then=0"));
        assertEquals(2, DBHandler.GetInstance().GetNumMessages());
        NotificationManager notifications = (NotificationManager) host.app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification note = shadowOf(notifications).getNotification(MESSAGES_NOTIFICATION);
        assertEquals("You have new messages", note.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertTrue("Android 12 refuses a pending intent without a mutability flag", shadowOf(note.contentIntent).isImmutable());

        // Clearing the request log first means any get_messages request seen afterwards could only
        // come from this tick, which follows a fetch made moments ago.
        ServerStandIn.requests.clear();
        host.app.sendBroadcast(new Intent(SecondThread.broadCastMinute).setPackage(host.app.getPackageName()));
        host.settle();
        assertFalse("the minute tick asks at most every 10 minutes", ServerStandIn.requests.toString().contains("get_messages"));

        MessageHistory history = host.launch(MessageHistory.class);
        LinearLayout holder = history.findViewById(R.id.llHolder);
        // Each message gets a row with its title and its own title colour. Opening the list brings
        // GetNumMessages to 0 and removes the notification, and the screen stays open now that it
        // has rows.
        assertEquals(2, holder.getChildCount());
        assertEquals("Maintenance", ((TextView) holder.getChildAt(0).findViewById(R.id.tvTitle)).getText().toString());
        assertEquals(0xffFFC107, ((ColorDrawable) holder.getChildAt(0).findViewById(R.id.llTitle).getBackground()).getColor());
        assertEquals(0xff17A2B8, ((ColorDrawable) holder.getChildAt(1).findViewById(R.id.llTitle).getBackground()).getColor());
        assertEquals(0, DBHandler.GetInstance().GetNumMessages());
        assertNull(shadowOf(notifications).getNotification(MESSAGES_NOTIFICATION));
        assertFalse(history.isFinishing());
    }
}
