/*
 * Holds one name and value pair; toString renders name=value with only the value URL-encoded as
 * UTF-8.
 */
package com.cm.common.http;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.apache.http.NameValuePair;

public class SimpleNameValuePair implements NameValuePair {
	private String name;
	private String value;

	public SimpleNameValuePair(String name, String value) {
		this.name = name;
		this.value = value;
	}

	@Override
	public String getName() {
		return name;
	}

	@Override
	public String getValue() {
		return value;
	}

	@Override
	public String toString() {
		// For name q and value a b, this gives q=a+b.
		return name + "=" + urlEncode(value);
	}
	
	/**
	 * If the encoding is unsupported, the value is returned unencoded.
	 */
	private static String urlEncode(String value) {
		try{
			value = URLEncoder.encode(value, "utf-8");
		}catch(UnsupportedEncodingException e){
		}
		return value;
	}

}
