package standin;

import java.time.Duration;

import net.welbedex.secure.lockit.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/**
 * The README's start (not a test: a plain test run does not pick it up): starts the server
 * stand-in, runs MainActivity under Robolectric with the system's part played for a while, then
 * prints the texts on screen and saves a screenshot to target/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {
    @Test
    public void start() throws Exception {
        Host host = new Host();
        MainActivity activity = host.launch(MainActivity.class);
        host.idleFor(Duration.ofSeconds(5));
        System.out.println("== On screen: " + Host.texts(activity.getWindow().getDecorView()));
        System.out.println("== Toasts shown: " + ShadowToast.shownToastCount() + ", the last: " + ShadowToast.getTextOfLatestToast());
        for (String request : ServerStandIn.requests) System.out.println("== Asked the server stand-in: " + request);
        Host.screenshot(activity, "target/start.png");
        System.out.println("== Screenshot: target/start.png");
    }
}
