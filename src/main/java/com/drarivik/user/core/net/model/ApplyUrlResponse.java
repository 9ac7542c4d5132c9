package com.drarivik.user.core.net.model;

import java.util.HashMap;
import java.util.Map;

/**
 * 申请到的url
 *
 */
public class ApplyUrlResponse {
	/**
	 * 申请到的url
	 */
	private String url = null;
	/**
	 * 外带一些参数
	 */
	private Map<String, String> extras = new HashMap<String, String>();
	
}
