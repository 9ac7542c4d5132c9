/*
 * Keeps a registry of push handlers keyed by integer id and downloads the function files that push
 * messages point to. startDownload passes a message's url and md5 to an MD5-checked HTTP download.
 * The target is a ".tmp" path derived from the service's function file path, and this object is
 * the download observer. On status 3 with error 1000, onStatusChanged renames the temp file over
 * the final path, resets the last-try timestamp and tells the service about the update and any
 * package upgrade; on any other error it deletes the temp file. startDownload sets pendingMessage
 * and pendingHandle and clears them once download returns, so the callback acts only while
 * download is running.
 */
package com.cmcm.push.commonmsg;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.text.TextUtils;

import com.cmcm.http.Download.DownloadObserver;
import com.cmcm.http.HttpMd5CheckDownload;
import com.cmcm.push.CommonFunc;
import com.cmcm.push.PushConfigManager;
import com.cmcm.push.PushMessageSectionName;
import com.cmcm.push.PushUtil;
import com.cmcm.push.pushapi.IPushHandle;
import com.cmcm.push.pushapi.IPushService;
import com.cmcm.push.pushapi.PushMessage;
import com.cmcm.utils.FileUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class FunctionHandleManager implements DownloadObserver {
	private static final Object lock = new Object();

	/**
	 * The cache directory is created as soon as the singleton is built.
	 */
	private FunctionHandleManager(Context context) {
		this.context = context;

		initCacheDir(context);
	}

	/**
	 * Returns null until a call supplies a non-null context; after that the first context is kept
	 * and later ones are ignored.
	 */
	public static synchronized FunctionHandleManager getInstance(Context paramContext) {
		if ((instance == null) && (paramContext != null))
			instance = new FunctionHandleManager(paramContext);
		return instance;
	}

	/**
	 * Retries initialization if the first attempt had no context or failed, so the result can
	 * still be null.
	 */
	public final String getCacheDir(Context context) {
		if ((this.cacheDir == null) && (context != null)) {
			initCacheDir(context);
		}
		return this.cacheDir;
	}

	/**
	 * Linear search under this object's monitor, and the first entry with a matching id wins. Ids
	 * below zero return null at once, while zero is searched but can never match because
	 * registerHandle rejects it.
	 */
	public final IPushHandle getHandle(int id) {
		if (id < 0) {
			return null;
		}
		IPushHandle handle = null;
		HandleEntry entry = null;
		synchronized (this) {
			Iterator<HandleEntry> it = handleEntries.iterator();
			while (it.hasNext()) {
				HandleEntry current = it.next();
				if (current.id == id) {
					entry = current;
					handle = current.handle;
					break;
				}
			}
		}

		// Entries registered only by class name get a fresh instance
		if ((handle == null) && (entry != null) && (entry.handle == null) && (entry.className != null) && (entry.className.length() > 0)) {
			try {
				// Needs a public no-argument constructor. Any reflection failure is printed and
				// the method falls through to return the null handle.
				return (IPushHandle) Class.forName(entry.className).getConstructor().newInstance();
			} catch (Exception e) {
				e.printStackTrace();
			}

		}

		return handle;
	}

	/**
	 * Builds the application data directory plus "commonmsg/", e.g. dataDir /data/data/app gives
	 * /data/data/app/commonmsg/. The mkdirs result is ignored, and an unknown package leaves
	 * cacheDir null.
	 */
	private void initCacheDir(Context context) {
		if (context == null) {
			return;
		}
		PackageManager pm = context.getPackageManager();
		try {
			cacheDir = (pm.getApplicationInfo(context.getPackageName(), 0).dataDir + File.separator + "commonmsg" + File.separator);
			new File(cacheDir).mkdirs();
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
	}

	@Override
	public final void onStatusChanged(int status, int error, Object obj) {
		// Callbacks are ignored unless a download is pending.
		if ((pendingHandle != null) && (pendingMessage != null)) {
			// Only status 3 is acted on; error 1000 takes the success branch (per its log text)
			// and every other error takes the failure branch.
			if (status == 3) {
				if (error == 1000) {
					CommonLog.getInstance();
					CommonLog.log("push download success.");
					// Both paths come from the same service method; getDownloadPath only adds
					// ".tmp", so oldPath is newPath + ".tmp".
					String oldPath = getDownloadPath(context, pendingHandle.getHandlerType(), pendingMessage.pushId);
					String newPath = null;
					IPushService service = PushUtil.getInstance().getPushService();
					if (service != null)
						newPath = service.getFunctionFilePath(context, pendingHandle.getHandlerType(), pendingMessage.pushId);
					if ((!TextUtils.isEmpty(oldPath)) && (!TextUtils.isEmpty(newPath)))
						try {
							File oldFile = new File(oldPath);
							File newFile = new File(newPath);
							// The existing target is deleted first so renameTo can put the new
							// file in its place.
							if (newFile != null)
								newFile.delete();
							if ((oldFile != null) && (oldFile.renameTo(newFile))) {
								CommonLog.getInstance();
								CommonLog.log("push file rename success.");

								PushConfigManager pushConfig = PushConfigManager.getInstance(context);
								if (pushConfig != null)
									pushConfig.putLong("push_last_download_try_ms", 0L);
								if (service != null) {
									service.onFunctionFileUpdated(context, pendingMessage.pushId, pendingMessage.getValue(PushMessageSectionName.pushVersion));
									// A missing or unparsable package code becomes -1 and skips
									// the upgrade notice; e.g. "205" leads to notifyUpgrade with
									// 205.
									int willUpgradePackageCode = (int) CommonFunc.parseLongOrDefault(pendingMessage.packageCode, -1L);
									if (willUpgradePackageCode > 0) {
										service.notifyUpgrade(context, willUpgradePackageCode);
									}
								}

								// If the rename fails, control falls out of the method and leaves
								// the temp file where it is.
								return;
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
				} else {
					CommonLog.getInstance();
					CommonLog.log("push download fail, error code:" + error);
					try {
						// The partial temp file is removed after a failed download so a later
						// attempt starts from nothing.
						String oldPath = getDownloadPath(context, pendingHandle.getHandlerType(), pendingMessage.pushId);
						if (!TextUtils.isEmpty(oldPath)) {
							File oldFile = new File(oldPath);
							if ((oldFile != null) && (oldFile.isFile()))
								oldFile.delete();
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		}
	}

	/**
	 * Null handles and ids of zero or below are rejected. A duplicate id returns false and keeps
	 * the earlier registration; true means a new entry was added.
	 */
	public final synchronized boolean registerHandle(IPushHandle handle, int id) {
		if ((handle == null) || (id <= 0))
			return false;

		HandleEntry entry = new HandleEntry(this, handle, id);

		Iterator<HandleEntry> it = handleEntries.iterator();
		boolean notExist = true;
		while (it.hasNext()) {
			if ((it.next()).id == id) {
				notExist = false;
				break;
			}
		}

		if (notExist) {
			handleEntries.add(entry);
		}

		return notExist;
	}

	/**
	 * The method is synchronized, so the pending fields describe only one message at a time while
	 * download runs.
	 */
	public final synchronized boolean startDownload(PushMessage message, IPushHandle handle) {
		boolean result = false;

		// Needs a positive handler type and push id; note that the path is built from the handle's
		// own type, not the message's.
		if ((message == null) || (message.handlerType <= 0) || (message.pushId <= 0) || (handle == null)) {
			return result;
		}

		pendingMessage = message;
		pendingHandle = handle;

		String url = message.getValue(PushMessageSectionName.url);
		String md5 = message.getValue(PushMessageSectionName.md5);
		String path = getDownloadPath(context, handle.getHandlerType(), message.pushId);

		if (TextUtils.isEmpty(url) || TextUtils.isEmpty(md5) || TextUtils.isEmpty(path)) {
			CommonLog.getInstance();
			CommonLog.log("download param error.");

			CommonFunc.parseLongOrDefault(message.packageCode, -1L);
			TextUtils.isEmpty(url);

			pendingMessage = null;
			pendingHandle = null;

			return result;
		}

		CommonLog.getInstance();
		CommonLog.log("url:" + url);
		CommonLog.getInstance();
		CommonLog.log("md5:" + md5);
		CommonLog.getInstance();
		CommonLog.log("path:" + path);

		PushConfigManager pushConfig = PushConfigManager.getInstance(context);
		if (pushConfig != null)
			pushConfig.putLong("push_last_download_try_ms", System.currentTimeMillis());

		HttpMd5CheckDownload download = new HttpMd5CheckDownload();
		// The result comes straight from download; GCMPushMessageHandler treats true as leave to
		// handle the message.
		result = download.download(url, path, this, md5);

		pendingMessage = null;
		pendingHandle = null;

		return result;
	}

	/**
	 * Creates the directory cacheDir + funcName as a side effect, but the returned path is the
	 * service's function file path with ".tmp" appended, e.g. X becomes X.tmp. Returns null when
	 * the context, the name or a positive pushId is missing, or when the manager or service is
	 * unavailable.
	 */
	private static String getDownloadPath(Context context, String funcName,
			int pushId) {
		String path = null;
		if ((context != null) && (!TextUtils.isEmpty(funcName))
				&& (pushId > 0)) {
			FunctionHandleManager manager = getInstance(context);
			if (manager != null) {
				String dir = manager.getCacheDir(context);
				if (dir != null) {
					String funcDir = dir + funcName;

					if (!TextUtils.isEmpty(funcDir)) {
						FileUtils.makeDirs(funcDir);
						IPushService service = PushUtil.getInstance()
								.getPushService();
						if (service != null) {
							path = service.getFunctionFilePath(context, funcName,
									pushId);
							if (path != null) {
								path += ".tmp";
							}
						}
					}
				}
			}
		}

		return path;
	}

	private Context context;
	/**
	 * Read and changed only under this object's monitor, in getHandle and registerHandle.
	 */
	private ArrayList<HandleEntry> handleEntries = new ArrayList<HandleEntry>();
	private static FunctionHandleManager instance = null;

	private String cacheDir = null;
	private final String cacheDirName = "commonmsg";
	/**
	 * Non-null only while startDownload is running; read by onStatusChanged.
	 */
	private PushMessage pendingMessage = null;
	private IPushHandle pendingHandle = null;

	private final long retryIntervalMs = 4L * 60L * 60L * 1000L;//4*60*60*1000
	private List<String> pendingList = null;
	private Handler handler = null;
}
