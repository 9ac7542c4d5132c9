/*
 * Keeps one shared UserParams instance behind a lazily created singleton and returns its
 * encodedValue URL-decoded as UTF-8.
 */
package com.drarivik.user.core.net.sdk;

import java.net.URLDecoder;

/**
 * 管理UserParams类实例的单例类
 * 
 */
public class UserParamManager {
	private static UserParamManager instance = null;

	
	public UserParams params = new UserParams();

	private UserParamManager() {
	}

	/**
	 * Synchronized so that concurrent first calls still create only one instance.
	 */
	public synchronized static UserParamManager getInstance() {
		if (instance == null)
			instance = new UserParamManager();
		return instance;
	}

	/**
	 * Returns null when params is null; if decoding throws, the exception is swallowed and the
	 * undecoded value is returned.
	 */
	public final String getDecodedValue() {
		String decodedValue = null;
		if (params == null) {
			return decodedValue;
		}
		decodedValue = params.encodedValue;
		
		try {
			decodedValue = URLDecoder.decode(decodedValue, "utf-8");
		} catch (Exception e) {
		}

		return decodedValue;
	}
}
