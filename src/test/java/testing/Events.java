package testing;

import android.os.Handler;

import de.greenrobot.event.EventBus;

import java.lang.reflect.Field;

/**
 * EventBus's poster to the main thread lives as long as the process. When a test ends while the
 * poster waits for its message on the main looper, Robolectric's reset of the looper drops that
 * message and the poster, still marked active, never delivers to onEventMainThread again. A test
 * whose screens take events on the main thread calls unstick() first: it sends the poster the
 * message that was dropped.
 */
public final class Events {
    private Events() {
    }

    public static void unstick() {
        try {
            Field posterField = EventBus.class.getDeclaredField("mainThreadPoster");
            posterField.setAccessible(true);
            Handler poster = (Handler) posterField.get(EventBus.getDefault());
            Field active = poster.getClass().getDeclaredField("handlerActive");
            active.setAccessible(true);
            synchronized (poster) {
                if (active.getBoolean(poster) && !poster.hasMessages(0)) {
                    poster.sendMessage(poster.obtainMessage());
                }
            }
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
