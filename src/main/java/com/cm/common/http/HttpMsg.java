package com.cm.common.http;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * HTTP消息模型
 * 
 */
public class HttpMsg {

	/**
	 * HTTP消息监听器
	 * 回调接口会在子线程中，所以UI更新需要放到主线程
	 */
	public interface HttpMsgListener {

		public void onStatus(int httpStatus, String message);

		public void onStart();

		public void onComplete();

		public void onError(HttpException e);

		/** 收到HTTP响应的内容流 */
		public void onStream(InputStream stream);

		/** 收到HTTP响应的字节数组 */
		public void onBytes(byte[] data);
	}

	public static enum ResponseType {
		/** 返回普通一维文本 */
		TEXT,
		/** 返回任何格式，内容直接以流的方式传给客户端处理 */
		STREAM,
		/** 返回二维文本, 现阶段直接以byte[]的方式传给客户端处理 */
		BINARY
	}
	
	public static enum Method {
		GET,POST,PUT,DELETE;
	}
	
	public String url; // http msg url
	public Method method = Method.GET;
	public ResponseType responseType = ResponseType.TEXT; // response data type
	public String responseText; // http response data
	public HttpMsgListener listener;

	// inner variable
	int id;
	/**
	 * HttpMsgPriorityComparator orders higher values first.
	 */
	int priority = 0;
	boolean canceled = false;
	/**
	 * The dispatch thread makes up to maxRetries + 1 attempts, so the default of 2 allows three
	 * tries.
	 */
	int maxRetries = 2;
	String tag;
	Map<String, String> headers = new HashMap<String, String>(); // HTTP消息中的Header信息
	boolean retried = false; // 重试标志
	/**
	 * The dispatch thread sets this to the number of failed attempts so far.
	 */
	int retryCount = 0; // 已被重试的次数

	byte[] body;
	
	public HttpMsg(){}
	
	public HttpMsg(String url){
		this.url=url;
	}
	
	/**
	 * Empty callbacks, so subclasses override only the ones they need.
	 */
	public static abstract class AbstractHttpMsgListener implements HttpMsgListener{

		@Override
		public void onStatus(int httpStatus, String message) {
			// no default impl
		}
		@Override
		public void onStart() {
			// no default impl
		}
		@Override
		public void onError(HttpException e) {
			// no default impl
		}
		@Override
		public void onBytes(byte[] data) {
			// no default impl
		}
		@Override
		public void onStream(InputStream stream) {
			// no default impl
		}
		@Override
		public void onComplete() {
			// no default impl
		}
		
		
	}
}
