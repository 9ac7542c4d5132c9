package testing;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.Intent;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * Services the app starts: Robolectric only records a start, so these run the recorded starts of
 * a service class as Android would (a new instance, onCreate, onStartCommand; an IntentService
 * then works on its own thread). Recorded starts of other services are dropped.
 */
public final class Services {
    private Services() {
    }

    /** Runs the recorded starts of the service class; returns how many ran. */
    public static int run(Class<? extends Service> type) {
        Application app = RuntimeEnvironment.getApplication();
        // Robolectric hands the latest start first; they run in the order the app made them
        List<Intent> starts = new ArrayList<>();
        for (Intent intent; (intent = shadowOf(app).getNextStartedService()) != null; ) {
            starts.add(0, intent);
        }
        int ran = 0;
        for (Intent intent : starts) {
            if (intent.getComponent() != null && type.getName().equals(intent.getComponent().getClassName())) {
                Robolectric.buildService(type, intent).create().startCommand(0, ++ran);
            }
        }
        return ran;
    }

    /**
     * Waits, running the service's recorded starts, until an activity of the class is started;
     * returns the latest such start (the recorded starts of activities are all taken).
     */
    public static Intent untilStarted(Class<? extends Service> type, Class<? extends Activity> screen) {
        return Screens.started(screen.getName(), () -> run(type));
    }

    /** Waits as Await.until does, running the service's recorded starts meanwhile. */
    public static void until(Class<? extends Service> type, String what, BooleanSupplier condition) {
        Await.until(what, () -> {
            run(type);
            return condition.getAsBoolean();
        });
    }
}
