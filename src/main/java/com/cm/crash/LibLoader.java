/*
 * Process-wide holder of native-library load state; KcmutilSoLoader reads and writes its fields
 * while holding its own lock.
 */
package com.cm.crash;

public class LibLoader {

	private static LibLoader instance = new LibLoader();

	String libName = null;
	LibLoadUtils loadUtils = null; // logic utils obj.

	/** check-value flag. */
	boolean loaded = false;

	private LibLoadUtils utils = null;

	private boolean initialized = false;

	public static LibLoader getInstance() {
		return instance;
	}

	private LibLoader() {
	}
}
