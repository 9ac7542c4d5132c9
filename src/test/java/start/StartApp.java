/*
 * Launches the app's launcher activity under Robolectric, with the package signed and the stub
 * server running, then follows each activity it starts for ten seconds of main-looper time. It
 * prints every activity it opens and the visible text of the last one. When that window has a
 * size, it saves a PNG of the screen to target/start.png.
 */
package start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import stubserver.StubServer;
import testing.Installed;

/**
 * README's start command: runs the app in Robolectric as a device would start it from the
 * launcher, with the stub server standing in for the app's servers, and prints what shows.
 * Run it with: mvn -q test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    /** The servers are up before the app starts, as they are for a device. */
    @BeforeClass
    public static void startServer() {
        StubServer.start();
    }

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The package gets a signing certificate before any activity runs, so code that reads its
        // signature finds one.
        Installed.sign(app);
        System.out.println("application: " + app.getClass().getName());
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity current = open(launcher);
        // ten seconds of the app's time, following each screen it opens
        for (int i = 0; i < 50; i++) {
            // Fifty rounds of 200 ms make up that time, while the real 20 ms sleep lets network
            // and database threads make progress between rounds.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            Intent next = shadowOf(app).getNextStartedActivity();
            // One recorded start is taken per round; a start without an explicit component, such
            // as an implicit intent, is left unopened.
            if (next != null && next.getComponent() != null) {
                current = open(next);
            }
            Thread.sleep(20);
        }
        System.out.println("showing: " + current.getClass().getName());
        print(current.getWindow().getDecorView());
        File png = new File("target/start.png");
        View root = current.getWindow().getDecorView();
        // A window that was never laid out has zero width or height, and createBitmap rejects zero
        // sizes, so no screenshot is taken then.
        if (root.getWidth() > 0 && root.getHeight() > 0) {
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            try (FileOutputStream out = new FileOutputStream(png)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("screenshot: " + png.getAbsolutePath());
        }
    }

    @SuppressWarnings("unchecked")
    private static Activity open(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        System.out.println("opening: " + type.getName());
        // setup() creates, starts, resumes and shows the activity, so its views are laid out
        // before they are printed or drawn.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static void print(View view) {
        // A hidden view is skipped together with its whole subtree; visible TextViews with text
        // print in depth-first order.
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  text: " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i));
            }
        }
    }
}
