/*
 * Shares detail-page videos to Facebook by uploading the file through the Graph API, and also
 * offers link sharing, a cloud on/off switch and a permission hint dialog. shareVideoToFacebook is
 * the entry point: when the token lacks publish_actions it logs out, registers
 * FacebookLoginCallback on the shared callbackManager and logs in with read permission, and a
 * delayed second login then asks for publishing permission. The hosting activity must forward its
 * onActivityResult here for those logins to complete. Once permission is granted,
 * PendingFacebookShare calls shareVideoFile, which uploads a local file or first downloads it
 * through Mp4DownThreadPool. Outcomes reach FBShareResultListener as codes 1 to 4 and also appear
 * as notifications.
 */
package com.cm.show.pages.detail.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import com.cm.common.io.FileUtils;
import com.cm.common.run.IOThreadHandler;
import com.cm.show.CloudControl.CloudData;
import com.cm.show.CloudControl.CloudManager;
import com.cm.show.application.ShowApplication;
import com.cm.show.pages.uicomm.DownloadMp4;
import com.cm.show.pages.uicomm.DownloadMp4$DownMp4Listener;
import com.cm.show.pages.uicomm.Mp4DownThreadPool;
import com.cm.show.push.notification.NotificationHelper;
import com.cmcm.shine.R;
import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookRequestError;
import com.facebook.FacebookSdk;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.login.LoginManager;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.model.ShareVideoContent;
import com.facebook.share.widget.ShareDialog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.Arrays;
import java.util.Iterator;
import java.util.Set;

public class ShareTool {

	public static class ShareTo {

	}

	public static interface FBShareResultListener {

		/**
		 * 分享到FACEBOOK的结果监听器
		 * @param resultCode 1 成功，2 下载失败，3 未获得权限，4 分享失败
		 */
		void onShareResult(int resultCode);

	}

	public static interface InstagramShareResultListener {



	}

	public static interface FBSharePermissionListener {

		void onPermissionResult(boolean successful);

	}

	/**
	 * Shared by every share attempt and replaced on each login; onActivityResult does nothing
	 * until a login has created it.
	 */
	private static CallbackManager callbackManager;

    final static class FacebookLoginCallback implements FacebookCallback {
    	
    	/**
    	 * 登录成功后调用分享功能。
		 */
    	final FBSharePermissionListener permissionListener;
    	
    	// 登录需要Activity
    	final Activity activity;
    	
    	final FBShareResultListener resultListener;
		
		/**
		 * Set on the first successful read login so the publish login is requested only once per
		 * callback; the publish login's result arrives at this same callback.
		 */
		boolean publishRequested;
		
		FacebookLoginCallback(Activity activity, FBSharePermissionListener permissionListener,
				FBShareResultListener resultListener) {
			this.activity = activity;
			this.permissionListener = permissionListener;
			this.resultListener = resultListener;
		}

		public void onSuccess(Object loginResult) {
			// After the read login publish_actions is still missing, so a second login for it is
			// scheduled through IOThreadHandler 1000 ms later. Otherwise the permission was
			// already present or the publish login has run, and the listener learns whether it is
			// granted now.
			if (!hasPublishPermission() && !publishRequested) {
				publishRequested = true;
				// 延时后申请publish_actions权限
				IOThreadHandler.postDelayed(new PublishPermissionRequest(FacebookLoginCallback.this), 1000);
			} else {
				notifyPermissionResult(permissionListener, hasPublishPermission(), resultListener);
			}
		}
		
		@Override
		public void onCancel() {
			// Cancel and error both count as missing permission, which gives the result listener
			// code 3.
			notifyPermissionResult(permissionListener, false, resultListener);
		}
		
		@Override
		public void onError(FacebookException e) {
			notifyPermissionResult(permissionListener, false, resultListener);
		}
    }
    
    final static class PublishPermissionRequest implements Runnable {
    	
    	final FacebookLoginCallback loginCallback;
    	
    	PublishPermissionRequest(FacebookLoginCallback loginCallback) {
    		this.loginCallback = loginCallback;
    	}
    	
    	@Override
    	public void run() {
    		// Uses the activity stored at login; the result flows back through the same
    		// callbackManager to FacebookLoginCallback.
    		LoginManager.getInstance().logInWithPublishPermissions(
    				loginCallback.activity, Arrays.asList("publish_actions"));
    	}
    }
    
    final static class FacebookUploadCallback implements GraphRequest.Callback {
    	
    	final FBShareResultListener resultListener;
    	
    	FacebookUploadCallback(FBShareResultListener resultListener) {
    		this.resultListener = resultListener;
    	}
    	
		@Override
		public void onCompleted(GraphResponse response) {
			// A null error means the upload succeeded and gives code 1; any Graph error gives code
			// 4.
			FacebookRequestError error = response.getError();
			if (error == null) {
				NotificationHelper.showSimpleNotification(R.string.facebook_share_succeed,
						R.drawable.icon_facebook_shared, true);
				if (resultListener != null) {
					resultListener.onShareResult(1);
				}
			} else {
				NotificationHelper.showSimpleNotification(R.string.facebook_share_failed,
						R.drawable.icon_facebook_share_failed, true);
				if (resultListener != null) {
					resultListener.onShareResult(4);
				}
			}
		}
    }
    
    final static class Mp4DownloadShareListener implements DownloadMp4$DownMp4Listener {
    	
    	final String url;
    	
    	final String description;
    	
    	final FBShareResultListener resultListener;
    	
    	Mp4DownloadShareListener(String url, String description, FBShareResultListener resultListener) {
    		this.url = url;
        	this.description = description;
        	this.resultListener = resultListener;
    	}
    	
		@Override
		public void onProgress(int totalSize, int download_index) {}
		
		@Override
		public void onResult(boolean isSucess, String filePath) {
			if (isSucess) {
				// Copies the file cached under the path derived from url, not the filePath
				// argument, to a new timestamped file and uploads that copy.
				String dstFilePath = saveVideoToSdcard(DetailHelper.getCacheFilePath(url));
				// A failed copy is reported as share failure, code 4; a failed download gives code
				// 2.
				if (FileUtils.exists(dstFilePath)) {
					uploadVideoToFacebook(dstFilePath, description, resultListener);
				} else {
					NotificationHelper.showSimpleNotification(R.string.facebook_share_failed,
							R.drawable.icon_facebook_share_failed, true);
					if (resultListener != null) {
						resultListener.onShareResult(4);
					}
				}
			} else {
				NotificationHelper.showSimpleNotification(R.string.facebook_share_failed,
						R.drawable.icon_facebook_share_failed, true);
				if (resultListener != null) {
					resultListener.onShareResult(2);
				}
			}
		}
    }
    
    final static class PendingFacebookShare implements FBSharePermissionListener {
    	
    	final String url;
    	
    	final String filePath;
    	
    	final String description;
    	
    	final FBShareResultListener resultListener;
    	
    	PendingFacebookShare(String url, String filePath, String description,
    			FBShareResultListener resultListener) {
    		this.url = url;
    		this.filePath = filePath;
    		this.description = description;
    		this.resultListener = resultListener;
    	}

		@Override
		public void onPermissionResult(boolean successful) {
			// Failure needs no handling here because notifyPermissionResult has already sent code
			// 3.
			if (successful) {
				shareVideoFile(url, filePath, description, resultListener);
			}
		}
    }
    
    public static void shareVideoFile(String url, String filePath, String description,
    		FBShareResultListener resultListener) {
		// A file already on disk is uploaded at once; otherwise the video is first downloaded from
		// url. With neither a file nor a url nothing happens and no result is reported.
		if (FileUtils.exists(filePath)) {
			NotificationHelper.showSimpleNotification(R.string.facebook_sharing,
					R.drawable.icon_facebook_sharing, false);
			uploadVideoToFacebook(filePath, description, resultListener);
		} else if (!TextUtils.isEmpty(url)) {
			NotificationHelper.showSimpleNotification(R.string.facebook_sharing,
					R.drawable.icon_facebook_sharing, false);
			DownloadMp4$DownMp4Listener downloadListener = new Mp4DownloadShareListener(url, description, resultListener);
			DownloadMp4 downloadMp4 = DownloadMp4.obtain(url);
			downloadMp4.addListener(downloadListener);
			Mp4DownThreadPool.getInstance().submit(downloadMp4);
		}
    }

    private static void notifyPermissionResult(
    		FBSharePermissionListener permissionListener,
    		boolean successful, FBShareResultListener resultListener) {
    	// The permission listener always hears the outcome; the result listener hears only a
    	// failure, as code 3, because on success the share itself reports later.
    	if (permissionListener != null) {
    		permissionListener.onPermissionResult(successful);
    	}
    	if (resultListener != null && !successful) {
    		resultListener.onShareResult(3);
    	}
    }

    private static void uploadVideoToFacebook(String filePath, String description,
			FBShareResultListener resultListener) {
		// Posts to the current user's videos edge with the current access token;
		// FacebookUploadCallback turns the response into a result code.
		GraphRequest uploadVideoRequest = GraphRequest.newPostRequest(
				AccessToken.getCurrentAccessToken(),
				"me/videos",
				null,
				new FacebookUploadCallback(resultListener));
		InputStream input = null;
		try {
			Bundle parameters = uploadVideoRequest.getParameters();
			input = new FileInputStream(filePath);
			// The whole file is read into memory in 1 KB chunks and sent as the video.mp4 byte
			// parameter, so memory use grows with the video's size.
			ByteArrayOutputStream byteOutputStream = new ByteArrayOutputStream();
			byte[] buffer = new byte[1024];
			int length = 0;
			while ((length = input.read(buffer)) != -1) {
				byteOutputStream.write(buffer, 0, length);
			}
			parameters.putByteArray("video.mp4", byteOutputStream.toByteArray());
			// The description is sent only when non-empty.
			if (!TextUtils.isEmpty(description)) {
				parameters.putString("description", description);
			}
			uploadVideoRequest.setParameters(parameters);
			uploadVideoRequest.executeAsync();
		} catch (Exception e) {
			NotificationHelper.showSimpleNotification(R.string.facebook_share_failed,
					R.drawable.icon_facebook_share_failed, true);
			if (resultListener != null) {
				resultListener.onShareResult(4);
			}
			e.printStackTrace();
		} finally {
			FileUtils.close(input);
		}
	}

	public static boolean hasPublishPermission() {
    	AccessToken accessToken = AccessToken.getCurrentAccessToken();
    	Set<String> permissions = null;
    	if (accessToken != null) {
    		permissions = accessToken.getPermissions();
    	}
    	// True only when a current token exists and its permission set contains publish_actions;
    	// no token or an empty set gives false.
    	if (permissions != null && permissions.size() > 0) {
    		for (Iterator<String> iter = permissions.iterator(); iter.hasNext(); ) {
    			if ("publish_actions".equals(iter.next())) {
    				return true;
    			}
    		}
    		return false;
    	} else {
    		return false;
    	}
    }

    public static void shareVideoToFacebook(Activity activity, String url,
    		String filePath, String description, FBShareResultListener listener) {
    	boolean installedFacebook = true;
        // ShareDialog.canShow for video content serves as the check that the Facebook app is
        // present; when it fails, only a toast is shown and the listener is never called.
        if (!ShareDialog.canShow(ShareVideoContent.class)) {
        	installedFacebook = false;
        	Toast.makeText(activity, R.string.message_for_facebook_not_found,
        			Toast.LENGTH_LONG).show();
        }
        // facebook已安装
        if (installedFacebook) {
        	PendingFacebookShare pendingFacebookShare = new PendingFacebookShare(
        			url, filePath, description, listener);
        	// Without publish permission the current session is logged out and a fresh read login
        	// starts; the share resumes from FacebookLoginCallback once the activity forwards the
        	// login result.
        	if (!hasPublishPermission()) {
        		FacebookSdk.sdkInitialize(ShowApplication.getContext());
                LoginManager.getInstance().logOut();
                FacebookSdk.sdkInitialize(ShowApplication.getContext());
        		callbackManager = CallbackManager.Factory.create();
                LoginManager.getInstance().registerCallback(callbackManager,
                		new FacebookLoginCallback(activity, pendingFacebookShare, listener));
                LoginManager.getInstance().logInWithReadPermissions(activity, Arrays.asList("public_profile"));
        	} else {
        		// Permission is already present, so the share starts immediately.
        		notifyPermissionResult(pendingFacebookShare, true, listener);
        	}
        }
    }
    
    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
    	if (callbackManager != null) {
    		callbackManager.onActivityResult(requestCode, resultCode, data);
    	}
    }
	
	public static void showPermissionHint(Activity activity) {
		final LayoutInflater layoutInflater = LayoutInflater.from(activity);
        // The Got-it button dismisses the dialog, and because it is cancelable the back key also
        // closes it.
        View contentView = layoutInflater.inflate(R.layout.facebook_permission_hint, null);
        AlertDialog dialog = new AlertDialog.Builder(activity).setView(contentView).setCancelable(true).show();
        View btnGotIt = contentView.findViewById(R.id.btnGotIt);
        btnGotIt.setOnClickListener(new DismissDialogClickListener(dialog));
	}

	static final class DismissDialogClickListener implements View.OnClickListener {
		
		final AlertDialog dialog;
		
		DismissDialogClickListener(AlertDialog dialog) {this.dialog = dialog;}

		@Override
		public void onClick(View v) {
			if (dialog != null) dialog.dismiss();
		}
	}

	public static boolean isFacebookShareEnabled() {
    	CloudData data = CloudManager.getInstance().cloudData;
    	boolean result = false;
    	if (data != null) {
    		// Enabled only when the cloud value is "1", ignoring case; missing cloud data or any
    		// other value leaves it off.
    		String value = data.getValue(2, "share", "facebook_enabled");
    		if ("1".equalsIgnoreCase(value)) {
    			result = true;
    		}
    	}
    	return result;
    }
	
	public static void shareLinkToFacebook(Activity activity, String url,
			String contentTitle, String contentDescription, String imageUrl) {
		FacebookSdk.sdkInitialize(activity);
		ShareLinkContent.Builder builder = new ShareLinkContent.Builder();
		// Nothing is shared without a url; title, description and image are each set only when
		// non-empty.
		if (!TextUtils.isEmpty(url)) {
			builder.setContentUrl(Uri.parse(url));
			if (!TextUtils.isEmpty(contentTitle)) {
				builder.setContentTitle(contentTitle);
			}
			if (!TextUtils.isEmpty(contentDescription)) {
				builder.setContentDescription(contentDescription);
			}
			if (!TextUtils.isEmpty(imageUrl)) {
				builder.setImageUrl(Uri.parse(imageUrl));
			}
			ShareLinkContent content = builder.build();
	    	// If no share dialog can show link content, a toast reports that Facebook was not
	    	// found.
	    	if (ShareDialog.canShow(content.getClass())) {
	    		ShareDialog.show(activity, content);
	    	} else {
	    		Toast.makeText(activity, R.string.message_for_facebook_not_found,
	    				Toast.LENGTH_LONG).show();
	    	}
		}
	}
	
	public static String saveVideoToSdcard(String filePath) {
		// The copy is named by the current time in milliseconds, and the path is returned whether
		// or not the copy succeeded, so callers must check that the file exists.
		String dstFilePath = "/sdcard/shine/mp4/" + System.currentTimeMillis() +".mp4";
		FileUtils.copyFile(new File(filePath), new File(dstFilePath));
		return dstFilePath;
	}

}
