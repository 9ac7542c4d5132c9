/*
 * Sends a String as an application/x-www-form-urlencoded POST body and reports the outcome through
 * the observer shared with the download classes. upload sends event 1, calls postData, then sends
 * event 3 with the code, and returns true only when postData gave 1000. postData treats only HTTP
 * 200 as success; it reads the response body and discards it. Other statuses and all exceptions
 * map to the same codes as in HttpDownload.
 */
package com.cmcm.http;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.UnknownHostException;

public class HttpUpload extends Download {
	protected StringBuilder buffer = null;
	
	public final boolean upload(String url, DownloadObserver mObserver, Object params) {
		this.url = url;
		// Only null is rejected here. An empty or malformed url reaches postData, where
		// MalformedURLException is an IOException and yields 1020.
		if(url == null) return false;
		this.observer = mObserver;
		
		int err = 1000;
		try {
			observer.onStatusChanged(1, 1000, null);
			// post data to url and read the response
			err = postData(url, params);
	        if(err != 1000){
		        observer.onStatusChanged(3, err, errorMessage);
		        return false;
	        }
		} catch (Exception e) {
			observer.onStatusChanged(3, 1017, null);
			return false;
		}
		try {
	        observer.onStatusChanged(3, err, null);
		} catch (Exception e) {
			// the upload itself succeeded, so the result stays true
			observer.onStatusChanged(3, 1017, null);
		}
		return true;
	}
	
	/**
	 * Post given parameters to URL
	 * @param url
	 * @param params
	 * @return error code if upload failed
	 */
	private int postData(String url, Object param){
    	HttpURLConnection urlConn = null;
    	InputStream is = null;
    	int err = 1000;
    	
		// Any param that is not a String returns 1001 before any connection is opened, and upload
		// then reports that code in event 3.
		if(param == null || !(param instanceof String))
			return 1001;
		
		try {
			urlConn = (HttpURLConnection) (new URL(url)).openConnection();
    		urlConn.setConnectTimeout(55000);
    		urlConn.setReadTimeout(55000);
    		urlConn.setUseCaches(false);
    		urlConn.setRequestMethod("POST");
    		urlConn.setDoOutput(true);
    		urlConn.setRequestProperty("Charset", "UTF-8");
    		urlConn.setRequestProperty("Content-Type","application/x-www-form-urlencoded");
    		
    		// get post parameters
    		byte[] postData = ((String)param).getBytes();
    		
    		// write to stream
            DataOutputStream wr = new DataOutputStream(urlConn.getOutputStream());
            wr.write(postData, 0, postData.length);
            wr.flush();
            
            // get response
            int response = urlConn.getResponseCode();
            // Every other status counts as failure, including other 2xx codes, so a 201 response
            // gives 2201.
            if (response == HttpURLConnection.HTTP_OK) {
                is = urlConn.getInputStream();
                ByteArrayOutputStream output = new ByteArrayOutputStream();
                byte[] buff =new byte[1024];
                int len = 0;
                // The body is read into memory until end of stream but is not returned or stored.
                while ((len = is.read(buff)) != -1) {
                    output.write(buff, 0, len);
                }
                err = 1000;
            } else {
                err = response + 2000;
            }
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
	public final boolean download(String url, String filePath,
			DownloadObserver mObserver, Object params) 
	{
		return true;
	}
}
