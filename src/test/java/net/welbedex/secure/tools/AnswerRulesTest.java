/*
 * Tests the rules DownLoadIt, Credentials, DBHandler, tools and ServersFlags apply to server
 * answers. The answer helper feeds each JSON answer to DownLoadIt's private SendNotification, as
 * its HTTP thread does, then idles the main looper so the effects land. Follow-up requests are
 * read from the started services, and status broadcasts are collected in answers. setUp stores a
 * ServerIP, and the NAS request URLs are built from it.
 */
package net.welbedex.secure.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import net.welbedex.secure.lockit.R;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.Host;

/** The rules the server's answers go through: NAS choice, ads config, missing keys, messages, flags. */
@RunWith(RobolectricTestRunner.class)
public class AnswerRulesTest {
    /**
     * Japan's flag as text, compared as given by GetFlagImage and drawn by SetImage.
     */
    private static final String JAPAN = "iVBORw0KGgoAAAANSUhEUgAAABgAAAAQCAIAAACDRijCAAAAGklEQVR42mP4f46BKohh1KBRg0YNGjWIMgQAW5Wzn8QvOBUAAAAASUVORK5CYII=";
    private Host host;
    private DownLoadIt service;
    /**
     * Each broadcast of the requested.answer action, in arrival order, so tests read the latest
     * one at the end.
     */
    private final List<Intent> answers = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        host = new Host();
        // The service is created but not started, so only the answers handed in through answer
        // reach it.
        service = Robolectric.buildService(DownLoadIt.class).create().get();
        host.app.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                answers.add(intent);
            }
        }, new IntentFilter("net.welbedex.secure.requested.answer"));
        Credentials.GetInstance().SetValue("Main", "ServerIP", "nodes.vpn-provider.example/nas.php?group=berlin");
    }

    /** Hands an answer to DownLoadIt as its HTTP thread does. */
    private void answer(String json) throws Exception {
        // SendNotification is private, so it is reached by reflection.
        Method send = DownLoadIt.class.getDeclaredMethod("SendNotification", String.class);
        send.setAccessible(true);
        send.invoke(service, json);
        // Idling runs the work and broadcasts posted by the answer before the test asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Drains the started services and returns the first one with a url extra, skipping the others.
     * It returns null when none is left.
     */
    private String nextRequest() {
        Intent next;
        while ((next = shadowOf(host.app).getNextStartedService()) != null)
            if (next.getStringExtra("url") != null) return next.getStringExtra("url");
        return null;
    }

    @Test
    public void nasChoiceTakesTheFewestOnlineUsersTheFirstOnTiesTheOnlyOneOrNone() throws Exception {
        // Worked example: the loads are 9, 2 and 4, so id 6 with 2 users is requested.
        answer("{\"action_kind\":\"get_nas_all\",\"servers\":[{\"id\":5,\"OnlineUsers\":9},{\"id\":6,\"OnlineUsers\":2},{\"id\":7,\"OnlineUsers\":4}]}");
        assertEquals("https://nodes.vpn-provider.example/nas.php?group=berlin&action_kind=get_nas_id&id=6", nextRequest());
        // Ids 3 and 4 tie at 1 user, and the first, id 3, wins. Id 9 has no OnlineUsers and is not
        // chosen.
        answer("{\"action_kind\":\"get_nas_all\",\"servers\":[{\"id\":3,\"OnlineUsers\":1},{\"id\":4,\"OnlineUsers\":1},{\"id\":9}]}");
        assertTrue(nextRequest().endsWith("&id=3"));
        answer("{\"action_kind\":\"get_nas_all\",\"servers\":[{\"id\":8,\"OnlineUsers\":99}]}");
        assertTrue(nextRequest().endsWith("&id=8"));
        // An empty list still sends a request, with id=-1.
        answer("{\"action_kind\":\"get_nas_all\",\"servers\":[]}");
        assertTrue(nextRequest().endsWith("&id=-1"));
        assertTrue("a NAS list starts negotiating", Credentials.GetInstance().bNegotiating);
    }

    @Test
    public void adsConfigKeepsItsMinimumsAndDefaults() throws Exception {
        // Values below the minimums are raised: base_timeout 3 becomes an adsConnectDelay of 15,
        // connect_timeout 0 becomes 1, and free_connection_time 1 becomes 5. rewarded_hours 6 is
        // above its floor and kept.
        answer("{\"action_kind\":\"get_ads_config\",\"ads_config\":{\"base_settings\":{\"base_timeout\":3,\"connect_timeout\":0,"
                + "\"free_connection_time\":1,\"action_type\":\"stop\",\"rewarded_hours\":6}}}");
        assertEquals(15, Credentials.adsConnectDelay);
        assertEquals(1, Credentials.onConnectDelay);
        assertEquals(5, Credentials.maxFreeConnection);
        assertEquals("stop", Credentials.actionType);
        assertEquals(6, Credentials.hours);

        // Without base_settings nothing changes, while an empty base_settings resets every value
        // to its default: 45, 2, 240, "ask" and 24.
        answer("{\"action_kind\":\"get_ads_config\",\"ads_config\":{}}");
        assertEquals("no base settings: unchanged", 5, Credentials.maxFreeConnection);
        answer("{\"action_kind\":\"get_ads_config\",\"ads_config\":{\"base_settings\":{}}}");
        assertEquals(45, Credentials.adsConnectDelay);
        assertEquals(2, Credentials.onConnectDelay);
        assertEquals(240, Credentials.maxFreeConnection);
        assertEquals("ask", Credentials.actionType);
        assertEquals(24, Credentials.hours);
    }

    @Test
    public void answersWithoutTheirKeysChangeNothing() throws Exception {
        answer("{\"action_kind\":\"get_payment_status\",\"get_payment_status\":{\"payment_status\":2}}");
        assertEquals(2, DownLoadIt.GetPayStat());
        // An answer without the get_payment_status object leaves the stored status at 2.
        answer("{\"action_kind\":\"get_payment_status\"}");
        assertEquals(2, DownLoadIt.GetPayStat());

        Credentials.GetInstance().SetSaveValue("User", "Password", "kept");
        // Without a user object the answer broadcasts status "error" and keeps the stored
        // password.
        answer("{\"action_kind\":\"create_lockit_user\"}");
        assertEquals("error", answers.get(answers.size() - 1).getStringExtra("status"));
        assertEquals("kept", Credentials.GetInstance().GetValue("User", "Password", ""));
        // An existing user's password and id are stored, and the broadcast says "ok".
        answer("{\"action_kind\":\"create_lockit_user\",\"user\":{\"existing\":{\"user_pass\":\"known-pass\",\"id\":\"42\"}}}");
        assertEquals("ok", answers.get(answers.size() - 1).getStringExtra("status"));
        assertEquals("known-pass", Credentials.GetInstance().GetValue("User", "Password", ""));
        assertEquals("42", Credentials.GetInstance().GetValue("User", "last_id", ""));

        int before = answers.size();
        // Without a servers list, allCountries stays null and no broadcast is sent to open a page.
        answer("{\"action_kind\":\"get_servers\"}");
        assertNull(Credentials.GetInstance().allCountries);
        assertEquals("no page is opened", before, answers.size());

        // The five-letter name "short" is not stored as tmp_username.
        answer("{\"action_kind\":\"generate_new_user\",\"user_name\":\"short\",\"user_password\":\"long-enough-pass\"}");
        assertEquals("", Credentials.GetInstance().GetValue("Main", "tmp_username", ""));
    }

    @Test
    public void messagesAreStoredOncePerServerIdAndNotifiedWhenAny() throws Exception {
        JSONObject two = new JSONObject("{\"user_messages\":{\"messages\":[{\"id\":1,\"kind\":\"info\",\"title\":\"a\"},"
                + "{\"id\":2,\"kind\":\"danger\",\"title\":\"b\"}]}}");
        DBHandler db = DBHandler.GetInstance();
        // Adding the same two messages twice stores them once each, because they are keyed by
        // server id.
        db.AddMessages(two);
        db.AddMessages(two);
        assertEquals(2, db.GetNumMessages());
        assertEquals(2, db.GetLastMessageRID());
        NotificationManager notifications = (NotificationManager) host.app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Storing messages posts the notification with this id.
        assertNotNull(shadowOf(notifications).getNotification(66776655));

        notifications.cancelAll();
        // An empty list, and messages outside a user_messages object, add nothing and post no
        // notification. Message 3 is therefore not stored.
        db.AddMessages(new JSONObject("{\"user_messages\":{\"messages\":[]}}"));
        db.AddMessages(new JSONObject("{\"messages\":[{\"id\":3}]}"));
        assertNull(shadowOf(notifications).getNotification(66776655));
        // Marking all messages read sets the unread count to 0 but leaves the last stored id at 2.
        db.setAllRead();
        assertEquals(0, db.GetNumMessages());
        assertEquals(2, db.GetLastMessageRID());
    }

    @Test
    public void countryFlagsComeFromAliasesElseFromTheServersList() throws Exception {
        // The bundled flags are found through aliases in any letter case. Japan has no bundled
        // flag and null has none, and both give 0.
        assertEquals(R.drawable.fl_usa, tools.GetCountryFlag("usa"));
        assertEquals(R.drawable.fl_usa, tools.GetCountryFlag("United States"));
        assertEquals(R.drawable.fl_uk, tools.GetCountryFlag("Uk"));
        assertEquals(R.drawable.fl_uk, tools.GetCountryFlag("UNITED KINGDOM"));
        assertEquals(0, tools.GetCountryFlag("Japan"));
        assertEquals(0, tools.GetCountryFlag(null));

        ServersFlags flags = ServersFlags.GetInstance();
        // Country names are matched ignoring case, and the first match wins, so "second" is never
        // returned.
        flags.SetRoot(new JSONObject("{\"servers\":[{\"country\":\"Japan\",\"country_flag\":\"" + JAPAN + "\"},"
                + "{\"country\":\"JAPAN\",\"country_flag\":\"second\"}]}"));
        assertEquals(JAPAN, flags.GetFlagImage("jApan"));
        // An unknown, empty or null country gives an empty string.
        assertEquals("", flags.GetFlagImage("Peru"));
        assertEquals("", flags.GetFlagImage(""));
        assertEquals("", flags.GetFlagImage(null));

        LinearLayout row = (LinearLayout) LinearLayout.inflate(host.app, R.layout.fragment_main, null);
        // SetImage draws the flag text into ivCountry as a bitmap.
        tools.SetImage(row, "Japan");
        assertEquals(24, ((BitmapDrawable) ((ImageView) row.findViewById(R.id.ivCountry)).getDrawable()).getBitmap().getWidth());
        // A root with no servers list gives an empty string for every country.
        flags.root = new JSONObject("{}");
        assertEquals("", flags.GetFlagImage("Japan"));
    }

    @Test
    public void savedFlagsAreReadBackOnTheNextStart() throws Exception {
        ServersFlags.GetInstance().SetRoot(new JSONObject("{\"servers\":[{\"country\":\"Japan\",\"country_flag\":\"" + JAPAN + "\"}]}"));
        // The flags saved by SetRoot are what a new instance reads back.
        assertEquals(JAPAN, nextStart().GetFlagImage("Japan"));

        // A saved answer without a servers list leaves root null after the restart, which sends
        // lookups to the bundled flags.
        ServersFlags.GetInstance().SetRoot(new JSONObject("{\"countries\":[]}"));
        assertNull("no servers list: the fallback to the bundled flags", nextStart().root);
    }

    /**
     * Clearing the singleton makes GetInstance build a new instance, which loads from the saved
     * file as the next start would.
     */
    private static ServersFlags nextStart() throws Exception {
        Host.set(ServersFlags.class, "me", null);
        return ServersFlags.GetInstance();
    }
}
