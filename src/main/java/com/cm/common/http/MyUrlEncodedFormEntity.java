package com.cm.common.http;

import java.io.UnsupportedEncodingException;
import java.util.Collections;

import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;

public class MyUrlEncodedFormEntity extends UrlEncodedFormEntity {

	/**
	 * Protected, so only subclasses or this package can create it. It starts as an empty form.
	 */
	protected MyUrlEncodedFormEntity() throws UnsupportedEncodingException {
		super(Collections.<NameValuePair>emptyList(), (String) null);
	}
	
}
