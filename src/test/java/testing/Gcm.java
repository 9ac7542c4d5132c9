package testing;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import com.cmcm.push.PushUtil;
import com.cmcm.push.gcm.GCMIntentService;
import com.cmcm.push.gcm.sdk.GCMCloud;
import com.cmcm.push.gcm.sdk.GCMRegistrar;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * GCM as the device runs it for the app: what GCM sends reaches the app's GCM receiver, which
 * starts GCMIntentService; Robolectric only records that start, so these run the service from the
 * recorded intent, as Android would.
 */
public final class Gcm {
    private Gcm() {
    }

    /**
     * Runs the registration the app asked GCM for at start and waits until the push server has
     * confirmed it; returns the registration id.
     */
    public static String register() {
        Application app = RuntimeEnvironment.getApplication();
        Await.until("the GCM registration", () -> runService("com.google.android.c2dm.intent.REGISTRATION"));
        Await.until("the registration id", () -> !GCMRegistrar.getRegistrationId(app).isEmpty());
        String regId = GCMRegistrar.getRegistrationId(app);
        Await.until("the confirmed registration", () -> regId.equals(token()));
        synchronized (PushUtil.getInstance()) {
            // the report's bookkeeping ends within reportRegistration, which holds this lock
        }
        return regId;
    }

    /** Delivers a push message, the JSON GCM carries in its "msg" extra, and runs the service with it. */
    public static void deliver(String msg) {
        Bundle data = new Bundle();
        data.putString("msg", msg);
        GCMCloud.deliverMessage(RuntimeEnvironment.getApplication(), data);
        Await.until("the GCM message", () -> runService("com.google.android.c2dm.intent.RECEIVE"));
    }

    private static String token() {
        return PushUtil.getInstance().getPushService().getToken();
    }

    /** Starts GCMIntentService with the next recorded start of it for that action; other starts are dropped. */
    private static boolean runService(String action) {
        Application app = RuntimeEnvironment.getApplication();
        for (Intent intent; (intent = shadowOf(app).getNextStartedService()) != null; ) {
            if (intent.getComponent() != null
                    && GCMIntentService.class.getName().equals(intent.getComponent().getClassName())
                    && action.equals(intent.getAction())) {
                Robolectric.buildService(GCMIntentService.class, intent).create().startCommand(0, 1);
                return true;
            }
        }
        return false;
    }
}
