/*
 * Process-wide singleton that keeps one UserCenterInfo in memory and serializes it to
 * user_center_info.txt under the app's files directory. getUserCenterInfo loads it lazily from
 * that file, and setUserCenterInfo writes it to disk before updating memory. It also sends
 * set-cover requests through PersonalDetailDataManager's HTTP client and stores a flag for whether
 * the change-cover tip was shown.
 */
package com.cm.show.pages.personal;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.annotation.NonNull;

import com.cm.common.http.HttpMsg;
import com.cm.common.io.FileUtils;
import com.cm.common.runtime.ApplicationDelegate;
import com.cm.show.application.ShowApplication;
import com.cm.show.pages.login.LoginDataHelper;
import com.cm.show.pages.login.LoginService;
import com.cm.show.pages.personal.adapter.PersonalDetailDataManager;
import com.cm.show.pages.personal.adapter.PersonalDetailDataManager$16;
import com.cm.show.pages.personal.adapter.PersonalDetailDataManager$17;
import com.cm.show.pages.personal.model.UserCenterInfo;
import com.cm.show.pages.personal.request.RequestUserSetCover;

import java.io.File;

public class PersonalCenterHelper {
	/**
	 * volatile lets the double-checked locking in getInstance publish a fully built instance.
	 */
	private static volatile PersonalCenterHelper instance = null;
	private UserCenterInfo userCenterInfo;
	/**
	 * The application context is captured when the singleton is constructed.
	 */
	public Context context = ApplicationDelegate.getContext();

	public final UserCenterInfo getUserCenterInfo() {
		// If the file is missing or unreadable, the field stays null, so every later call tries to
		// read the file again.
		if (userCenterInfo == null) {
			Object obj = FileUtils.readObject(getInfoFile());
			if (obj != null) {
				userCenterInfo = (UserCenterInfo) obj;
			}

			userCenterInfo = userCenterInfo;
		}
		return userCenterInfo;
	}


	public final void setUserCenterInfo(UserCenterInfo userCenterInfo) {
		// A null argument is ignored; otherwise the object is written to disk first and then
		// cached in memory.
		if (userCenterInfo != null) {
			FileUtils.writeObject(userCenterInfo, getInfoFile());
			this.userCenterInfo = userCenterInfo;
		}
	}
	@NonNull
	public static File getInfoFile() {
		String basePath = ShowApplication.getInstance().getFilesDir().getAbsolutePath();
		return new File(basePath + File.separatorChar + "user_center_info.txt");
	}
	public static PersonalCenterHelper getInstance() {
		if (instance == null) {
			synchronized (PersonalCenterHelper.class) {
				if (instance == null) {
					instance = new PersonalCenterHelper();
				}
			}
		}
		return instance;
	}
	private PersonalCenterHelper() {
	}

	/**
	 * @description 用户注销操作
	 */
	public final void logout() {
		LoginService.clearSessionAndGoToLogin(context);
	}
	/**
	 * @description 保存用户信息
	 * @param info
	 */
	public final void saveUserInfo(UserCenterInfo info) {
		// LoginDataHelper receives the info only when its nested data and info are present;
		// setUserCenterInfo is called regardless and ignores null.
		if (info != null && info.getData() != null && info.getData().getInfo() != null) {
			LoginDataHelper.getInstance().saveUserCenterInfo(info);
		}
		setUserCenterInfo(info);
	}
	/**
	 * 设置为封面
	 */
	public static void setCover(PersonalVideoChooseWebpView$Data feedsVideoData) {
		PersonalDetailDataManager dm = PersonalDetailDataManager.getInstance();

		// interfaceUrls is indexed with the interface type minus 1. The request is queued, and its
		// result goes to the listener.
		HttpMsg request = new RequestUserSetCover(dm.interfaceUrls[PersonalDetailDataManager.InterfaceType.USER_SET_COVER - 1], feedsVideoData.url);
		request.listener = new PersonalDetailDataManager$16(dm, feedsVideoData);
		dm.httpClient.enqueue(request);
	}

	/**
	 * 设置为封面 --- 图集
	 */
	public static void setCover(String coverURL) {
		PersonalDetailDataManager dm = PersonalDetailDataManager.getInstance();

		HttpMsg request = new RequestUserSetCover(dm.interfaceUrls[PersonalDetailDataManager.InterfaceType.USER_SET_COVER - 1], coverURL);
		request.listener = new PersonalDetailDataManager$17(dm);
		dm.httpClient.enqueue(request);
	}

	/**
	 * @description 设置更换封面提示是否显示过
	 */
	public final void setChangeCoverTipShown(boolean shown) {
		SharedPreferences sp = context.getSharedPreferences("change_cover_tip_config", Context.MODE_PRIVATE);
		if (sp != null) {
			SharedPreferences.Editor editor = sp.edit();
			editor.putBoolean("change_cover_tip_key", shown);
			// commit writes synchronously on the calling thread; its boolean result is not
			// checked.
			editor.commit();
		}
	}
}
