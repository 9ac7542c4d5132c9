/*
 * Parses the feedback reply with Gson into a FeedbackBean and posts a FeedbackEvent on the default
 * EventBus. The event carries the bean only when its code is the string "0", and null for any
 * other code, a parse failure, an error or a timeout.
 */
package com.cm.show.pages.setting.request;

import com.cm.show.pages.photo.camera.request.FileUploader$FileUploadListener;
import com.cm.show.pages.setting.bean.FeedbackBean;
import com.cm.show.pages.setting.event.FeedbackEvent;
import com.google.gson.Gson;

import de.greenrobot.event.EventBus;

final class FeedbackUploadListener implements FileUploader$FileUploadListener{

	@Override
	public void onResponse(int httpStatusCode, String content) {
		// A malformed or null body makes Gson throw or return null. Either way control falls
		// through to the null event.
		try {
            FeedbackBean feedbackBean = (new Gson()).fromJson(content,FeedbackBean.class);
            if(feedbackBean != null && "0".equals(feedbackBean.code)){
            	EventBus.getDefault().post(new FeedbackEvent(feedbackBean));
            	return;
            }
        } catch (Exception e) {
        }
		EventBus.getDefault().post(new FeedbackEvent(null));
	}

	@Override
	public void onError(Exception e) {
		EventBus.getDefault().post(new FeedbackEvent(null));
	}

	@Override
	public void onTimeout() {
		EventBus.getDefault().post(new FeedbackEvent(null));
	}
	
}
