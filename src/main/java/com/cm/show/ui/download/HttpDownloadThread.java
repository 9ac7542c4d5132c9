/*
 * Keeps one process-wide fixed pool of three worker threads for download work. Callers get the
 * shared object from getInstance and then either enqueue a request, which is wrapped in an
 * HttpDownloadTask, or submit any runnable. Both methods return whether the pool accepted the
 * work. A nested runnable empties the MP4 cache directory.
 */
package com.cm.show.ui.download;

import com.cm.show.ui.ShineUIHelper$FileUtils;
import com.cm.show.ui.download.request.HttpDownloadRequest;
import com.cm.show.ui.download.request.MP4DownloadRequest;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.RejectedExecutionException;

public final class HttpDownloadThread {
    private static final String logTag;
    /**
     * volatile makes the double-checked locking in getInstance publish a fully built object to
     * other threads.
     */
    private static volatile HttpDownloadThread instance;
    private ExecutorService executor;

    public final class FileCacheClearTask implements Runnable
    {
        private FileCacheClearTask() {
        }

        @Override
        public final void run()
        {
            ShineUIHelper$FileUtils.clearDir(MP4DownloadRequest.getCacheDir());
        }
    }

    static {
        logTag = HttpDownloadThread.class.getSimpleName();
    }
    
    private HttpDownloadThread() {
        // At most three tasks run at once; further work waits in the pool's queue.
        executor = Executors.newFixedThreadPool(3);
    }
    
    public static HttpDownloadThread getInstance() {
        if (HttpDownloadThread.instance == null) {
            synchronized (HttpDownloadThread.class) {
                // Checked again under the lock because another thread may have created the
                // instance after the first check.
                if (HttpDownloadThread.instance == null) {
                    HttpDownloadThread.instance = new HttpDownloadThread();
                }
            }
        }
        return HttpDownloadThread.instance;
    }
    
    public final boolean enqueue(final HttpDownloadRequest httpDownloadRequest) {
        boolean submitted = false;
        // Only ready requests of type 1 are queued; anything else returns false without touching
        // the pool.
        if (httpDownloadRequest.isReady() && 1 == httpDownloadRequest.getType()) {
            try {
                this.executor.submit(new HttpDownloadTask(this, (MP4DownloadRequest) httpDownloadRequest));
                submitted = true;
            }
            catch (RejectedExecutionException ex) {
                ex.printStackTrace();
            }
        }
        return submitted;
    }
    
    public final boolean submit(final Runnable runnable) {
        boolean submitted = false;
        try {
            this.executor.submit(runnable);
            submitted = true;
        }
        catch (RejectedExecutionException ex) {
            ex.printStackTrace();
        }
        return submitted;
    }
    
}
