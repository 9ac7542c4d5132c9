/*
 * Loads the native library once per process, first through LibLoadUtils and otherwise through
 * System.loadLibrary, recording the outcome in the shared LibLoader singleton. A volatile flag
 * with double-checked locking lets later calls return without taking the lock.
 */
package com.cm.crash;

import android.text.TextUtils;

import java.io.File;

public class KcmutilSoLoader {

	private static Object lock = new Object();
	/** 防止重复加载so。 */
	private static volatile boolean loaded = false;

	public static boolean loadNative() {
		if (!loaded) {
			synchronized (lock) {
				if (!loaded) {
					try {
						LibLoader mLoader = LibLoader.getInstance();
						if (mLoader.loaded) {
							if (mLoader.loadUtils != null) {
								LibLoadUtils mLoadUtils = mLoader.loadUtils;
								// If an earlier load recorded a library path that is now empty or
								// deleted, the shared state is reset so the library is loaded
								// again.
								if (TextUtils.isEmpty(mLoadUtils.libPath) || !new File(mLoadUtils.libPath).exists()) {
									mLoader.loaded = false;
								}
							}
						}
						if (!mLoader.loaded) {
							mLoader.loaded = false;
							mLoader.loadUtils = new LibLoadUtils("kcminfoc");

							boolean bZipSuc = false;
							if (mLoader.loadUtils.tryLoad()) {
								bZipSuc = true;
							} else {
								// Falls back to the system library path; if the library cannot be
								// found, the resulting Error is caught below and false is
								// returned.
								System.loadLibrary("kcminfoc");
								// 若是至此，表明成功了。
								if ("kcminfoc".equals("kcminfoc")) {
									mLoader.libName = "kcminfoc";
								}
							}

							if (bZipSuc && "kcminfoc".equals("kcminfoc")) {
								mLoader.libName = mLoader.loadUtils.libPath;
							}

							mLoader.loaded = true;

							mLoader.loadUtils.release();
							// loadUtils is kept only when LibLoadUtils did the loading, so its
							// libPath can be rechecked on a later call.
							if (!bZipSuc) {
								mLoader.loadUtils = null;
							}
						}
					} catch (Error mError) {
						// A failure leaves the flag false, so the next call retries the whole
						// load.
						loaded = false;
						return loaded;
					} catch (Exception mE) {
						loaded = false;
						return loaded;
					}
					loaded = true;
				} // end if check
			} // end synchronized ext block
		} // end if check

		return loaded;
	}
}
