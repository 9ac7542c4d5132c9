/*
 * Holds a single private lock object and nothing else.
 */
package com.cm.show.media.process.engine;

public class CodecSync {
	private Object lock = new Object();
}
