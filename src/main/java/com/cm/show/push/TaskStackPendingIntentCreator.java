package com.cm.show.push;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.cm.common.device.ApiCompatibilityUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Utility class for constructing synthetic back stacks for cross-task navigation. Intents are
 * added in the order they should appear in the stack, with the top-level one last.
 */
public final class TaskStackPendingIntentCreator {
    /**
     * Kept in insertion order: index 0 is the bottom of the back stack and the last entry is the
     * top.
     */
    private final List<Intent> intents;
    private final Context context;

    /**
     * Create a new TaskStackPendingIntentCreator from a supplied context. This context will be used to
     * create the PendingIntent for the synthetic back stack.
     *
     * @param context Platform context from which to obtain resources
     */
    public TaskStackPendingIntentCreator(Context context) {
        // This context is used only in getPendingIntent.
        this.context = context;
        intents = new ArrayList<Intent>();
    }

    /**
     * Add a new Intent to the task stack. The most recently added Intents will correspond
     * to more recent activities in the task stack.
     *
     * @param nextIntent Intent for the next Activity in the synthetic back stack
     * @return This TaskStackPendingIntentCreator for method chaining
     */
    public final TaskStackPendingIntentCreator addIntent(Intent nextIntent) {
        intents.add(nextIntent);
        return this;
    }

    /**
     * Throws IllegalStateException if no intent was added.
     */
    public final PendingIntent getPendingIntent(int requestCode) {
        if (intents.isEmpty()) {
            throw new IllegalStateException(
                    "No intents added to TaskStackBuilder; cannot getPendingIntent");
        }


        // The bottom intent is copied before the flag is added, so the caller's Intent is never
        // changed and repeated calls do not add flags to it. Intents added after this call affect
        // only later calls.
        Intent[] allIntents = intents.toArray(new Intent[intents.size()]);

        // 栈底的 Intent 以新任务启动
        allIntents[0] = new Intent(allIntents[0]).addFlags(
                        Intent.FLAG_ACTIVITY_NEW_TASK);

        return ApiCompatibilityUtils.getActivities(context, allIntents, requestCode);
    }
}
