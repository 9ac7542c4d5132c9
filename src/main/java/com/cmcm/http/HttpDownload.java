/*
 * Downloads a URL's body into a file over HttpURLConnection and reports progress through the
 * observer. download checks its arguments, opens the file, wraps it in a ReqNotify and sends event
 * 1. fetchContent then reads the response in 8192-byte chunks and hands each chunk to
 * ReqNotify.handleData for writing, sending event 2 for every accepted chunk. download finally
 * sends event 3 with the result code. Codes are 1000 for success, other 1xxx values for local
 * failures and the HTTP status plus 2000 for error responses. Subclasses replace fetchContent and
 * reuse the same ReqNotify, observer and byte counter.
 */
package com.cmcm.http;

import android.text.TextUtils;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.UnknownHostException;

public class HttpDownload extends Download {
	protected StringBuilder buffer = null;
	
    /** Construct */
    public HttpDownload() {
    	super();
    }
    
    /**
     * Receiving binary data and output to stream
     */
    public static class ReqNotify {
    	final HttpDownload owner;
    	FileOutputStream output;
    	
    	public ReqNotify(HttpDownload own, FileOutputStream stream){
    		owner = own;
    		output = stream;
    	}
    	
    	/**
    	 * Saving data received from network
    	 * @param data
    	 * @param length
    	 * @return error code if failed
    	 */
    	public final int handleData(byte[] data, int length){
    		// Returns 1006 when the write fails, 1002 when the owner was cancelled and 1000
    		// otherwise. Cancellation is checked only after writing, so the current chunk is
    		// already in the file when 1002 comes back.
    		if(output != null) {
    			try {
    				output.write(data, 0, length);
    			} catch (IOException e) {
    				return 1006;
    			}
    		}
    		
    		if(owner.isCancelled()) {
    			return 1002;
    		}
    		
    		return 1000;
    	}
    }
    
    protected final void ensureBuffer(){
    	if(buffer == null) {
    		buffer = new StringBuilder();
    	}
    }
    
    /**
     * Fetch data from url, and save to stream
     * @param url
     * @param notify
     * @param mObject
     * @return error code if failed
     */
    protected int fetchContent(String url, ReqNotify notify, Object mObject){
    	HttpURLConnection urlConn = null;
    	InputStream is = null;
    	int err = 1000;
    	try {
    		urlConn = (HttpURLConnection) (new URL(url)).openConnection();
    		urlConn.setConnectTimeout(55000);
    		urlConn.setReadTimeout(55000);
    		urlConn.setUseCaches(false);
    		urlConn.connect();
    		
    		HttpURLConnection h = (HttpURLConnection)urlConn;
    		int response = h.getResponseCode();
    		if(response < HttpURLConnection.HTTP_BAD_REQUEST)
    			is = urlConn.getInputStream();
    		
    		byte[] buff = new byte[8192];
    		int len = 0;
    		while(true) {
    			if(is != null)
    				len = is.read(buff);
    			// For a status of 400 or more no stream was opened, so len stays 0 and the loop
    			// exits at once without reading the body.
    			if((len <= 0) || (response >= HttpURLConnection.HTTP_BAD_REQUEST))
    				break;

    			err = notify.handleData(buff, len);
    			if(err == 1000) {
    				observer.onStatusChanged(2, 1000, null);
    				// downloadedBytes keeps growing across calls on the same instance, since
    				// download does not reset it.
    				downloadedBytes += len;
    				ensureBuffer();
    			} else {
    				return err;
    			}
    		}
    		
    		// Error statuses are offset by 2000, so a 404 response ends as code 2404.
    		if(response < HttpURLConnection.HTTP_BAD_REQUEST)
    			err = 1000;
    		else
    			err = response + 2000;
    	} catch (UnknownHostException e) {
    		err = 1011;
			errorMessage = e.getMessage();
    	} catch (SocketTimeoutException e) {
    		err = 1019;
			errorMessage = e.getMessage();
		} catch (IOException e) {
    		err = 1020;
			errorMessage = e.getMessage();
		} catch (Exception e) {
    		err = 1010;
			errorMessage = e.getMessage();
		}	finally {		
    		if(is != null) try { is.close(); } catch (IOException e) { };
    		if(urlConn != null) urlConn.disconnect();
    	}
    	return err;
    }
    
	@Override
	public final boolean download(String url, String filePath, DownloadObserver mObserver, Object mObject) {
        this.url = url;
        this.filePath = filePath;
		// Returns false before the observer is stored or told anything, though the url and
		// filePath fields have already been overwritten.
		if((TextUtils.isEmpty(url)) || (TextUtils.isEmpty(filePath)))
			return false;
		
		this.observer = mObserver;
		FileOutputStream fos = null;
		int err = 1000;
		boolean result = false;
		try {
			// Opening the stream creates or truncates the file, so a failed download can leave a
			// partial or empty file behind. A path that cannot be opened leads to code 1018.
			fos = new FileOutputStream(filePath);
			ReqNotify notify = new HttpDownload.ReqNotify(this, fos);
			observer.onStatusChanged(1, 1000, null);
			
			// fetch network data and receive in callback
			err = fetchContent(url, notify, mObject);
	        if(err == 1000){
	        	result = true;
	        	// On success the event-3 message is the buffer's text, or "" when no chunk arrived
	        	// and ensureBuffer never ran.
	        	String content = buffer == null ? "" : buffer.toString();
		        observer.onStatusChanged(3, err, content);
	        } else {
		        observer.onStatusChanged(3, err, errorMessage);
	        }
		} catch (FileNotFoundException e) {
			observer.onStatusChanged(3, 1018, null);
			e.printStackTrace();
		} catch (Exception e) {
			observer.onStatusChanged(3, 1017, null);
		} finally {
			// The file is closed here whatever the outcome, after fetchContent has already
			// disconnected.
			if(fos != null) {
				try {
					fos.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return result;
	}
}
