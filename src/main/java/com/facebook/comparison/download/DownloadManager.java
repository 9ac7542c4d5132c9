/*
 * Lazily creates one shared DownloadManager that owns a WorkThread and starts its loop on
 * construction; push hands instrumentations to that thread's queue, and destroy stops the loop and
 * drops the thread.
 */
package com.facebook.comparison.download;

import com.facebook.comparison.instrumentation.Instrumentation;

public class DownloadManager {
    /**
     * Volatile so that the double-checked locking in getInstance hands other threads a fully
     * constructed instance.
     */
    private static volatile DownloadManager instance ;
    static String TAG = "DownloadManager" ;
    private WorkThread thread;
    private DownloadManager(){
        initialize();
    }
    /**
     * After destroy, push reaches a null thread until initialize is called again.
     */
    public void destroy(){
        if (thread != null){
            thread.stop();
        }
        thread = null;
    }
    public void initialize(){
        thread = new WorkThread();
        thread.startRun();
    }


    public static DownloadManager getInstance(){
        if (instance == null){
            synchronized (DownloadManager.class){
                if (instance == null){
                    instance = new DownloadManager();
                }
            }
        }
        return instance;
    }



    public void push(Instrumentation instrumentation){

        thread.pushTask(instrumentation);
    }
}
