/*
 * Runs the app's started components by hand on the test thread and gives each system screen and
 * permission request one fixed answer.
 */
package standin;

import static org.robolectric.Shadows.shadowOf;

import android.accounts.AccountManager;
import android.app.Activity;
import android.app.AppOpsManager;
import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.Process;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import de.blinkt.openvpn.core.ConnectionStatus;
import de.blinkt.openvpn.core.ProfileManager;
import de.blinkt.openvpn.core.VpnStatus;

import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.welbedex.secure.WiFiTet9.ControlAll;
import net.welbedex.secure.WiFiTet9.WiFiTethering;
import net.welbedex.secure.adsAll.StartAdRewarded;
import net.welbedex.secure.adsAll.StartInterstitial;
import net.welbedex.secure.lockit.MainActivity;
import net.welbedex.secure.tools.CheckSpeed;
import net.welbedex.secure.tools.Credentials;
import net.welbedex.secure.tools.DBHandler;
import net.welbedex.secure.tools.DownLoadIt;
import net.welbedex.secure.tools.SecondThread;
import net.welbedex.secure.tools.ServersFlags;
import net.welbedex.secure.tools.VpnControl;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowVpnService;

/**
 * Host glue, not part of the app: plays the Android system's part under Robolectric, which only
 * records what the app starts. It starts the server stand-in, runs each service and activity of
 * this app that is started, answers system screens (VPN consent, account chooser, write-settings)
 * and permission requests as a user would, idles the main looper and waits for the app's
 * background threads. Robolectric keeps the app's static state between tests, so a new Host
 * clears the singletons first.
 */
public final class Host {
    public static final ComponentName VPN_CONSENT = new ComponentName("com.android.vpndialogs", "com.android.vpndialogs.ConfirmDialog");
    public final Application app = RuntimeEnvironment.getApplication();
    /** The account the chooser answers with; null cancels it. */
    public String account = "tester@example.com";
    /** Whether permission requests and the write-settings screen are granted. */
    public boolean grant = true;
    private final Map<Class<? extends Service>, ServiceController<? extends Service>> services = new LinkedHashMap<>();
    private final List<ActivityController<? extends Activity>> activities = new ArrayList<>();
    private final Set<ShadowActivity.PermissionsRequest> answered = Collections.newSetFromMap(new IdentityHashMap<>());
    private int startId = 0;

    public Host() throws Exception {
        ServerStandIn.start();
        ServerStandIn.requests.clear();
        for (Thread thread : Thread.getAllStackTraces().keySet())
            if (thread instanceof SecondThread) thread.interrupt();
        awaitAppThreads();
        reset();
        // a fresh device: the VPN is not consented yet, nor writing the system settings
        ShadowVpnService.setPrepareResult(new Intent().setComponent(VPN_CONSENT));
        writeSettings(AppOpsManager.MODE_DEFAULT);
    }

    private static void reset() throws Exception {
        for (Class<?> single : new Class<?>[]{Credentials.class, ServersFlags.class, DBHandler.class, VpnControl.class,
                StartInterstitial.class, StartAdRewarded.class, ControlAll.class, WiFiTethering.class})
            set(single, "me", null);
        set(ProfileManager.class, "instance", null);
        VpnStatus.mLastLevel = ConnectionStatus.LEVEL_NOTCONNECTED;
        ((List<?>) get(VpnStatus.class, "listeners")).clear();
        set(DownLoadIt.class, "PaymentSt", 0);
        DownLoadIt.isFlagsFresh = false;
        Credentials.allowAds = true;
        Credentials.hours = 24;
        Credentials.onConnectDelay = 2;
        Credentials.adsConnectDelay = 45;
        Credentials.maxFreeConnection = 240;
        Credentials.actionType = "ask";
        MainActivity.allowOnStartAds = true;
        MainActivity.bGetNewUser = true;
        set(MainActivity.class, "loadTimeBanner", 0L);
        set(MainActivity.class, "messCheck", 0L);
        set(CheckSpeed.class, "isStarted", false);
        set(CheckSpeed.class, "allServers", null);
    }

    public static Object get(Class<?> cls, String name) throws Exception {
        Field field = cls.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(null);
    }

    public static void set(Class<?> cls, String name, Object value) throws Exception {
        Field field = cls.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }

    private void writeSettings(int mode) {
        shadowOf((AppOpsManager) app.getSystemService(Context.APP_OPS_SERVICE))
                .setMode(AppOpsManager.OP_WRITE_SETTINGS, Process.myUid(), app.getPackageName(), mode);
    }

    public <T extends Activity> T launch(Class<T> cls, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(cls, intent).setup();
        activities.add(controller);
        settle();
        return controller.get();
    }

    public <T extends Activity> T launch(Class<T> cls) {
        return launch(cls, new Intent(app, cls));
    }

    /** The live activity of that class started last, or null. */
    public <T extends Activity> T find(Class<T> cls) {
        for (int i = activities.size() - 1; i >= 0; i--)
            if (cls.isInstance(activities.get(i).get())) return cls.cast(activities.get(i).get());
        return null;
    }

    public <T extends Service> T service(Class<T> cls) {
        ServiceController<? extends Service> controller = services.get(cls);
        return controller == null ? null : cls.cast(controller.get());
    }

    public void click(View view) {
        view.performClick();
        settle();
    }

    /** A long press that the app does not consume ends in a click when the finger lifts. */
    public void longClick(View view) {
        if (!view.performLongClick()) view.performClick();
        settle();
    }

    /** Lets time pass on the main looper, playing the system's part meanwhile. */
    public void idleFor(Duration duration) {
        shadowOf(Looper.getMainLooper()).idleFor(duration);
        settle();
    }

    /** Plays the system's part until nothing is left to do and no app thread is working. */
    public void settle() {
        for (int quiet = 0, rounds = 0; quiet < 3 && rounds < 5000; rounds++) {
            if (step()) quiet = 0;
            else if (awaitAppThreads()) quiet = 0;
            else quiet++;
        }
    }

    private boolean step() {
        boolean worked = false;
        ShadowLooper main = shadowOf(Looper.getMainLooper());
        if (!main.isIdle()) {
            main.idle();
            worked = true;
        }
        Intent intent;
        while ((intent = shadowOf(app).getNextStartedService()) != null) {
            runService(intent);
            worked = true;
        }
        while ((intent = shadowOf(app).getNextStartedActivity()) != null) {
            startActivity(intent);
            worked = true;
        }
        for (ActivityController<? extends Activity> controller : new ArrayList<>(activities)) {
            Activity activity = controller.get();
            ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
            // Unlike a device, a permission request gets no dialog: it is answered once, right
            // away, with the same grant or denial for every permission in it.
            if (request != null && answered.add(request)) {
                answerPermissions(activity, request);
                worked = true;
            }
            if (activity.isFinishing()) {
                // A finishing activity is torn down at once through pause, stop and destroy, and
                // any result it set is not passed to the activity that started it.
                controller.pause().stop().destroy();
                activities.remove(controller);
                worked = true;
            }
        }
        for (Map.Entry<Class<? extends Service>, ServiceController<? extends Service>> entry : new ArrayList<>(services.entrySet()))
            if (shadowOf(entry.getValue().get()).isStoppedBySelf()) {
                entry.getValue().destroy();
                services.remove(entry.getKey());
                worked = true;
            }
        return worked;
    }

    private boolean ours(Intent intent) {
        return intent.getComponent() != null && app.getPackageName().equals(intent.getComponent().getPackageName());
    }

    private void runService(Intent intent) {
        // Services of other packages are never run, where a device would start them.
        if (!ours(intent)) return;
        try {
            Class<? extends Service> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Service.class);
            ServiceController<? extends Service> controller = services.get(cls);
            if (controller == null) {
                controller = Robolectric.buildService(cls, intent).create();
                services.put(cls, controller);
            }
            controller.withIntent(intent).startCommand(0, ++startId);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    private void startActivity(Intent intent) {
        if (ours(intent)) {
            try {
                Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
                activities.add(Robolectric.buildActivity(cls, intent).setup());
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
            return;
        }
        Activity top = activities.isEmpty() ? null : activities.get(activities.size() - 1).get();
        if (top == null) return;
        int result = Activity.RESULT_CANCELED;
        Intent data = null;
        String screen = intent.getComponent() == null ? "" : intent.getComponent().getClassName();
        if (VPN_CONSENT.equals(intent.getComponent())) {
            // After consent, prepare reports no screen, so later VPN starts need none. The consent
            // screen itself always answers OK, with no user choice.
            ShadowVpnService.setPrepareResult(null);
            result = Activity.RESULT_OK;
        } else if (Settings.ACTION_MANAGE_WRITE_SETTINGS.equals(intent.getAction())) {
            // Write-settings is granted only while grant is set; otherwise RESULT_CANCELED comes
            // back and the mode stays unchanged.
            if (grant) {
                writeSettings(AppOpsManager.MODE_ALLOWED);
                result = Activity.RESULT_OK;
            }
        } else if (screen.endsWith("ChooseTypeAndAccountActivity")) {
            // The chooser returns the fixed account with type com.google, whatever account types
            // the app asked for; a null account cancels.
            if (account != null) {
                data = new Intent().putExtra(AccountManager.KEY_ACCOUNT_NAME, account)
                        .putExtra(AccountManager.KEY_ACCOUNT_TYPE, "com.google");
                result = Activity.RESULT_OK;
            }
        } else {
            return; // a screen that answers nothing (a browser, settings opened without a result)
        }
        try {
            shadowOf(top).receiveResult(intent, result, data);
        } catch (RuntimeException notForResult) {
            // started without asking for a result: the answer is the changed state alone
        }
    }

    private void answerPermissions(Activity activity, ShadowActivity.PermissionsRequest request) {
        int[] results = new int[request.requestedPermissions.length];
        for (int i = 0; i < results.length; i++) {
            if (grant) shadowOf(app).grantPermissions(request.requestedPermissions[i]);
            else shadowOf(app).denyPermissions(request.requestedPermissions[i]);
            results[i] = grant ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED;
        }
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
    }

    /** Waits while a thread of the app (other than its 15 s ticker) works; true if it waited. */
    private static boolean awaitAppThreads() {
        boolean waited = false;
        // Busy means some other thread, not a SecondThread, has a net.welbedex frame on its stack.
        // The wait stops after 3000 sleeps of 5 ms, about 15 s.
        for (int i = 0; i < 3000 && appThreadBusy(); i++) {
            waited = true;
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return waited;
            }
        }
        return waited;
    }

    private static boolean appThreadBusy() {
        for (Map.Entry<Thread, StackTraceElement[]> entry : Thread.getAllStackTraces().entrySet()) {
            if (entry.getKey() == Thread.currentThread() || entry.getKey() instanceof SecondThread) continue;
            for (StackTraceElement frame : entry.getValue())
                if (frame.getClassName().startsWith("net.welbedex.")) return true;
        }
        return false;
    }

    /** The texts of the visible text views under root, in screen order. */
    public static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        if (root.getVisibility() != View.VISIBLE) return out;
        if (root instanceof TextView && ((TextView) root).getText().length() > 0)
            out.add(((TextView) root).getText().toString());
        if (root instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) out.addAll(texts(((ViewGroup) root).getChildAt(i)));
        return out;
    }

    public static void screenshot(Activity activity, String file) throws Exception {
        View view = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
