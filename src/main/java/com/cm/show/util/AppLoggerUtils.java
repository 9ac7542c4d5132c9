package com.cm.show.util;

import android.os.Bundle;

import com.cm.show.application.ShowApplication;
import com.facebook.appevents.AppEventsLogger;

/**
 * Singleton around one AppEventsLogger built from the application context.
 */
public class AppLoggerUtils {

    private static volatile AppLoggerUtils instance = null;
    // Facebook app events logger
    public AppEventsLogger logger = AppEventsLogger.newLogger(ShowApplication.getContext());

    private AppLoggerUtils() {}

    public static AppLoggerUtils getInstance() {
        // Created lazily on first call, so the logger is built at that time and the application
        // context must already be available.
        if (instance == null) {
            synchronized (AppLoggerUtils.class) {
                if (instance == null) {
                    instance = new AppLoggerUtils();
                }
            }
        }
        return instance;
    }

    /**
     * Log the application activation event
     */
    public static void activateApp() {
        AppEventsLogger.activateApp(ShowApplication.getContext());
    }

    /**
     * Log the page show
     * <p> Log content is as follows </p>
     * {
     *       "page": page,
     *       "from": 1
     * }
     *
     * @param page the page id
     */
    public final void logPageShow (int page) {
        // "from" is always 1 for every page-show event.
        final Bundle bundle = new Bundle ();
        bundle.putInt("page", page);
        bundle.putInt("from",1);
        logger.logEvent("SHINE_PAGE_SHOW", bundle);
    }

    /**
     * Collect the user login status.
     *<p>
     *     {
     *         "source":source,
     *         "action":1,
     *         "result":0
     *     }
     * </p>
     * @param source the source mode.
     */
    public final void logLoginStatus(int source) {
        // Only source varies; action is always 1 and result always 0.
        final Bundle bundle = new Bundle();
        bundle.putInt("source", source);
        bundle.putInt("action", 1);
        bundle.putInt("result", 0);
        logger.logEvent("SHINE_LOGIN_STATUS", bundle);
    }

    /**
     * Receiving push messages and clicks events.
     * <p>
     *     Log content is as follows:
     *     {
     *        "channel":channel,
     *        "action":type,
     *        "isClick":clickFlag
     *     }
     * </p>
     * @param channel the channel id
     * @param type the type of message
     * @param clickFlag the flag of the clicked message
     */
    public final void logNotifyReceived(String channel, String type, int clickFlag) {
        // The message type goes under the "action" key, not a "type" key.
        final Bundle bd = new Bundle();
        bd.putString("channel", channel);
        bd.putString("action", type);
        bd.putInt("isClick", clickFlag);
        logger.logEvent("SHINE_RECV_NOTIFY", bd);
    }

}
