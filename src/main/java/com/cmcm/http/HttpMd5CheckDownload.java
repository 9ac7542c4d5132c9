/*
 * Replaces fetchContent so that the download works as in HttpDownload while the bytes are checked
 * against an expected MD5 hex string passed as mObject. When that string is not null, the response
 * stream is wrapped in a DigestInputStream, so every chunk read for ReqNotify also feeds the
 * digest. After the last chunk the hex digest is compared with the expected string, ignoring case,
 * and a mismatch returns 1009.
 */
package com.cmcm.http;

import com.cmcm.utils.Miscellaneous;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.UnknownHostException;
import java.security.DigestInputStream;
import java.security.MessageDigest;

/**
 * This class including md5 check functions for downloading 
 */
public class HttpMd5CheckDownload extends HttpDownload {
    
	@Override
	protected final int fetchContent(String url, ReqNotify notify, Object mObject) {
    	HttpURLConnection urlConn = null;
    	InputStream is = null;
    	
        int err = 1000;
    	String md5Expect = (String)mObject;
        
		try {
			urlConn = (HttpURLConnection) (new URL(url)).openConnection();
	    	urlConn.setConnectTimeout(55000);
	    	urlConn.setReadTimeout(55000);
	    	urlConn.setUseCaches(false);
	    	urlConn.connect();
	    	
	        HttpURLConnection h = (HttpURLConnection)urlConn;
	        int response = h.getResponseCode();
	        // An error status returns response + 2000 straight away, so a 500 response gives 2500.
	        // The finally block still closes and disconnects.
	        if(response < HttpURLConnection.HTTP_BAD_REQUEST)
	        	is = urlConn.getInputStream();
	        else
	        	return response + 2000;
	        
	        MessageDigest md = null;
	        // With a null expectation no digest is created and the MD5 check after the loop is
	        // skipped.
	        if(md5Expect != null) {
	        	md = MessageDigest.getInstance("MD5");
	        	is = new DigestInputStream(is, md);
	        }
	        
	        byte[] buff = new byte[8192];
	        int len = 0;
	        while(true) {
	        	len = is.read(buff);
	            if(len <= 0)
	                break;
	
	            err = notify.handleData(buff, len);
	            if(err == 1000) {
	                observer.onStatusChanged(2, 1000, null);
	                downloadedBytes += len;
	                ensureBuffer();
	            } else {
	                return err;
	            }
	        }
	        
	        if(md != null) {
	        	String hex = Miscellaneous.toHexString(md.digest());
	        	if(hex.compareToIgnoreCase(md5Expect) != 0) 
	        		return 1009;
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
    		// Unlike the other catches, this one leaves errorMessage unchanged, so event 3 may
    		// carry an earlier message.
    		err = 1010;
		}	finally {		
    		// When a digest is in use, is is the DigestInputStream, and closing it also closes the
    		// wrapped connection stream.
    		if(is != null) try { is.close(); } catch (IOException e) { };
    		if(urlConn != null) urlConn.disconnect();
    	}
        return err;
    }
}
