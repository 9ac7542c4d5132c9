package testing;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.AbsListView;

import com.cm.pulltorefresh.PullToRefreshBase;

import java.time.Duration;

/**
 * A finger on a list: pulls a pull-to-refresh list down at its start or up at its end (load more),
 * or swipes a list to its end.
 */
public final class Pull {
    private Pull() {
    }

    /** Pulls the list down from its first row, as a user refreshes it. */
    public static void down(PullToRefreshBase<?> view) {
        scrollTo(view, 0);
        drag(view, 1);
    }

    /** Scrolls to the last row and pulls the list up past it, as a user loads more. */
    public static void up(PullToRefreshBase<?> view) {
        if (view.getRefreshableView() instanceof AbsListView) {
            scrollTo(view, ((AbsListView) view.getRefreshableView()).getCount() - 1);
        }
        drag(view, -1);
    }

    /** Swipes a list up until its last row shows, letting it come to rest after each swipe. */
    public static void scrollToEnd(AbsListView list) {
        for (int n = 0; n < 30 && list.getLastVisiblePosition() < list.getCount() - 1; n++) {
            float x = list.getWidth() / 2f;
            float from = list.getHeight() * 0.9f;
            long t = SystemClock.uptimeMillis();
            list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, from, 0));
            for (int i = 1; i <= 10; i++) {
                list.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 50, MotionEvent.ACTION_MOVE, x,
                        from - i * list.getHeight() * 0.08f, 0));
            }
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + 600, MotionEvent.ACTION_UP, x, from - list.getHeight() * 0.8f, 0));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        }
    }

    private static void scrollTo(PullToRefreshBase<?> view, int position) {
        if (view.getRefreshableView() instanceof AbsListView) {
            AbsListView list = (AbsListView) view.getRefreshableView();
            for (int n = 0; n < 50; n++) {
                boolean there = position == 0 ? list.getFirstVisiblePosition() == 0 && !list.canScrollList(-1)
                        : list.getLastVisiblePosition() >= list.getCount() - 1;
                if (there) {
                    break;
                }
                list.scrollListBy(position == 0 ? -list.getHeight() : list.getHeight());
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    private static void drag(PullToRefreshBase<?> view, int direction) {
        float x = view.getWidth() / 2f;
        float y = view.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x,
                    y + direction * i * view.getHeight() / 10f, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 110, MotionEvent.ACTION_UP, x,
                y + direction * view.getHeight(), 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }
}
