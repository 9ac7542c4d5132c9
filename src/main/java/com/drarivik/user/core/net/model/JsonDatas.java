package com.drarivik.user.core.net.model;

/**
 * Json数据
 *
 */
public class JsonDatas {
	/**
	 * 服务器返回码
	 */
	private int code = -1;
	/**
	 * 服务器返回信息
	 */
	private String message = null;

}
