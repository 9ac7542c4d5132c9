/*
 * Sends a profile edit (nickname, birthday, address, description, gender and an optional avatar
 * file) as a signed multipart upload. submitEditorUserInfo puts app identity, a seconds timestamp
 * and the login token into one parameter map and signs the whole map. It then hands the map and
 * the avatar to FileUploader, and EditorUserInfoUploadListener reports the reply over EventBus.
 * getAppId supplies the app id from three sources in turn.
 */
package com.cm.show.pages.setting.request;

import android.app.Activity;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.cleanmaster.sdk.cmloginsdkjar.Settings;
import com.cm.common.runtime.ApplicationDelegate;
import com.cm.show.pages.login.model.ShineLoginUserInfo;
import com.cm.show.pages.photo.camera.request.FileUploader;
import com.cm.show.pages.uicomm.SignatureGen;
import com.cm.show.util.AppUtil;
import com.cmcm.shine.R;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class EditorUserInfoRequest {
	public static void submitEditorUserInfo(String faceIconPath, String nickName, String birthday, String address, String description, String gender, Activity activity){
		String version = ApplicationDelegate.getVersion();
		String appName = ApplicationDelegate.getAppName();
		String source = ApplicationDelegate.getModuleName();
		String appId = getAppId(activity);

		// The timestamp is in whole seconds, so 12345678 ms becomes "12345".
		long timeStamp = System.currentTimeMillis()/1000;
	    String st = String.valueOf(timeStamp);
	    String stoken = ShineLoginUserInfo.getToken();
		
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("app", appName);
		params.put("appid", appId);
		params.put("birthday", birthday);
		if(!TextUtils.isEmpty(faceIconPath)){
			params.put("file", faceIconPath);
		}
		params.put("address", address);
		params.put("desc", description);
		params.put("nickname", nickName);
		params.put("source", source);
		params.put("st", st);
		params.put("stoken", stoken);
		params.put("ver", version);
		params.put("gender", gender);
		
		// The shared app info is merged before signing so its keys are covered by the signature.
		// Any key it shares with the entries above overwrites them.
		params.putAll(AppUtil.getAppInfo());
		
		// The signature covers every entry added so far, so "sg" goes in last; anything put into
		// params after this point would not be signed.
		String sg = SignatureGen.sortedMd5(params);
		params.put("sg",sg);
		
		// The avatar is keyed by its file name. With no path the map stays empty and only the
		// fields are sent.
		Map<String, File> fileMap = new HashMap<String, File>();
		if(!TextUtils.isEmpty(faceIconPath)){
    		File file = new File(faceIconPath);
    		fileMap.put(file.getName(), file);
    	}
		
		FileUploader.upload("https://api.example/user/modify", params, fileMap, new EditorUserInfoUploadListener(), null);
	}
	
	/**
	 * Tries the app_id string resource first, then Settings.getApplicationId(), then the
	 * "com.cm.show.ApplicationId" manifest meta-data entry. A failed package lookup is printed and
	 * leaves the result null, so null can reach the "appid" parameter.
	 */
	private static String getAppId(Activity activity){
		String appId = activity.getString(R.string.app_id);
		if (appId == null) {
			appId = Settings.getApplicationId();
		}

		if (appId == null) {
			ApplicationInfo appInfo = null;
			try {
				appInfo = activity.getPackageManager().getApplicationInfo(
						activity.getPackageName(), PackageManager.GET_META_DATA);
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			}
			if (appInfo != null && appInfo.metaData != null) {
				appId = appInfo.metaData.getString("com.cm.show.ApplicationId");
			}
		}
		return appId;
	}
}
