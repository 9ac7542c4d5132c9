package testing;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.robolectric.RuntimeEnvironment;

/** The status bar: the app's notifications, and tapping one. */
public final class Notifications {
    private Notifications() {
    }

    private static NotificationManager manager() {
        return (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /** The notification showing under id, or null. */
    public static Notification get(int id) {
        return shadowOf(manager()).getNotification(null, id);
    }

    /** Waits until a notification shows under id and returns it. */
    public static Notification await(int id) {
        Await.until("notification " + id, () -> get(id) != null);
        return get(id);
    }

    /** Every notification showing. */
    public static List<Notification> all() {
        return shadowOf(manager()).getAllNotifications();
    }

    /**
     * Taps the notification showing under id, as the status bar does (an auto-cancel one goes away),
     * and returns the activities that then start, in order.
     */
    public static List<Intent> tap(int id) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        while (shadowOf(app).getNextStartedActivity() != null) {
            // only what the tap starts counts
        }
        Notification notification = await(id);
        notification.contentIntent.send();
        if ((notification.flags & Notification.FLAG_AUTO_CANCEL) != 0) {
            manager().cancel(id);
        }
        List<Intent> started = new ArrayList<>();
        Await.until("the tapped notification's page", () -> {
            for (Intent i; (i = shadowOf(app).getNextStartedActivity()) != null; ) {
                started.add(i);
            }
            return !started.isEmpty();
        });
        // Robolectric hands out the latest start first
        Collections.reverse(started);
        return started;
    }
}
