package com.cmcm.http;

public  abstract class Download {
	static boolean debugEnabled = false;
	
    protected String url = null;
    protected String filePath = null;
    protected String errorMessage;
    protected volatile boolean cancelled = false;
    protected int downloadedBytes = 0;
    protected DownloadObserver observer;
    
    /**
     * @return true if download task is cancelled, otherwise false
     */
    public final boolean isCancelled(){
    	return cancelled;
    }
     
    /**
     * Processing observer for download task.
     * Events: 1 = started, 2 = progress, 3 = finished
     */
    public interface DownloadObserver {
    	public void onStatusChanged(int event, int code, Object msg);
    }
    
    /**
     * Constructor
     */
    public Download() {}
    
    /**
     * Download data from url and save binary data to file path
     * @param url
     * @param filePath
     * @param mObserver
     * @param params
     * @return true if successful, otherwise false
     */
    public abstract boolean download(String url, String filePath, DownloadObserver mObserver, Object params);
}
