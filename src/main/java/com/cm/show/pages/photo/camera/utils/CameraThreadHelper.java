/*
 * Funnels Runnables onto one lazily started background HandlerThread held in a static instance, so
 * every posted task runs one at a time on that thread.
 */
package com.cm.show.pages.photo.camera.utils;

import android.os.HandlerThread;

public class CameraThreadHelper {

    private static CameraThreadHelper instance;
    private ThreadHandler handler;
    private HandlerThread thread;

    private CameraThreadHelper() {
        thread = new HandlerThread("CameraThreadHelper");
        thread.start();
        this.handler = new ThreadHandler(this, thread.getLooper());
    }

    /**
     * Creation happens under the class lock, so concurrent first calls cannot start two threads.
     */
    private static CameraThreadHelper getInstance() {
        synchronized (CameraThreadHelper.class) {
            if (instance == null) {
                instance = new CameraThreadHelper();
            }
            return instance;
        }
    }

    public static boolean post(Runnable r) {
        CameraThreadHelper helper = getInstance();
        return helper.handler.post(r);
    }

    /**
     * The delay is fixed at 50 ms; callers cannot choose it.
     */
    public static boolean postDelayed(Runnable r) {
        CameraThreadHelper helper = getInstance();
        return helper.handler.postDelayed(r, 50);
    }

    /**
     * Drops pending posts of r that have not started yet; a task already running is unaffected.
     */
    public static void removeCallbacks(Runnable r) {
        CameraThreadHelper helper = getInstance();
        helper.handler.removeCallbacks(r);
    }

}
