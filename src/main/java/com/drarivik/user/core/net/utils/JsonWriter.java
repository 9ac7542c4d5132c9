/*
 * Wraps a Writer and a JsonScope stack, and close checks the top scope.
 */
package com.drarivik.user.core.net.utils;

import java.io.Closeable;
import java.io.IOException;
import java.io.Writer;
import java.util.List;

/**
 * Json字符串生成器
 * 
 *
 */
public final class JsonWriter implements Closeable {

	private Writer writer;
	private List<JsonScope> scopeStack;

	/**
	 * 
	 * @see {@link Closeable#close()}
	 */
	@Override
	public final void close() throws IOException {
		writer.close();

		// The Writer is already closed before this check, so an incomplete document still releases
		// the stream before the IOException is thrown.
		if (scopeStack.get(scopeStack.size() - 1) != JsonScope.NONEMPTY_DOCUMENT) {
			throw new IOException("Incomplete document");
		}
	}
}
