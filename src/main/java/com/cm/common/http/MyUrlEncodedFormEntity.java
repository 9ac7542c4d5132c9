package com.cm.common.http;

import java.io.UnsupportedEncodingException;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;

public class MyUrlEncodedFormEntity extends UrlEncodedFormEntity {

	/**
	 * Protected, so only subclasses or this package can create it.
	 */
	protected MyUrlEncodedFormEntity() throws UnsupportedEncodingException {
		super((List<? extends NameValuePair>) null, (String) null);
	}
	
}
