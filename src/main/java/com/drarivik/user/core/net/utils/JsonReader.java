/*
 * Holds the state of a buffered JSON reader: the source Reader, a char buffer with position and
 * limit, a peeked token, a pending name and a JsonScope stack.
 */
package com.drarivik.user.core.net.utils;

import java.io.Closeable;
import java.io.IOException;
import java.io.Reader;
import java.util.List;

/**
 * Json字符串读取器
 * 
 */
public final class JsonReader implements Closeable {

	private Reader reader;

	private char[] buffer;

	private int position;
	private int limit;

	private JsonToken peekedToken;

	private String name;

	private List<JsonScope> scopeStack;

	/**
	 * 
	 * @see {@link Closeable#close()}
	 */
	@Override
	public final void close() throws IOException {
		name = null;
		peekedToken = null; // null token
		scopeStack.clear(); // 清除
		scopeStack.add(JsonScope.CLOSED); // 设置为已关闭

		// 关闭流
		reader.close();
	}

	@Override
	public final String toString() {
		// Shows up to 20 buffered characters before position and up to 20 after, clamped so the
		// range never runs past 0 or limit.
		return getClass().getSimpleName() + " near "
				+ new StringBuilder().append(buffer, position - Math.min(position, 20), Math.min(position, 20))
						.append(buffer, position, Math.min(limit - position, 20));
	}
}
