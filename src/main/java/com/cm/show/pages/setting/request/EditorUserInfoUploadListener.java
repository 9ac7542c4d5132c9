/*
 * Turns the profile upload outcome into one ShineEditorUserInfoEvent on the default EventBus. A
 * parsed reply carries its "code" and JSON object, while an empty body, an error or a timeout
 * carries -1 and null.
 */
package com.cm.show.pages.setting.request;

import android.text.TextUtils;

import com.cm.show.pages.personal.event.ShineEditorUserInfoEvent;
import com.cm.show.pages.photo.camera.request.FileUploader$FileUploadListener;

import de.greenrobot.event.EventBus;

import org.json.JSONException;
import org.json.JSONObject;

final class EditorUserInfoUploadListener implements FileUploader$FileUploadListener{

	@Override
	public void onResponse(int httpStatusCode, String content) {
		if (!TextUtils.isEmpty(content)) {
			JSONObject json = null;
            int code = -1;
            if (null != content) {
                try {
                    json = new JSONObject(content);
                    // optInt yields 0 when "code" is absent. If parsing fails, code stays -1 and
                    // json stays null, and the event is still posted.
                    code = json.optInt("code");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            EventBus.getDefault().post(new ShineEditorUserInfoEvent(code,json));
		}else{
			EventBus.getDefault().post(new ShineEditorUserInfoEvent(-1,null));
		}
	}

	@Override
	public void onError(Exception e) {
		EventBus.getDefault().post(new ShineEditorUserInfoEvent(-1,null));
	}

	@Override
	public void onTimeout() {
		EventBus.getDefault().post(new ShineEditorUserInfoEvent(-1,null));
	}
	
}
