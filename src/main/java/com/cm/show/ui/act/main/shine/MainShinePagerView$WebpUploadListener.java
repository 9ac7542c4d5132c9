/*
 * Receives one upload's outcome from the file uploader and applies it to the shine pager.
 * onResponse passes the answer through the data-cache thread and then the view's thread before
 * handleResponse runs; onError and onTimeout act on the thread that calls them. A success always
 * posts CacheCleanupTask to the IO thread. Errors and timeouts post CacheMarkFailedTask, and a
 * failed response posts CacheMarkUploadingTask only while the view is attached. While the view is
 * attached, each outcome is reported with its timing, gender and age and announced as a
 * WebpUploadOK or WebpUploadFail event. Every path ends by queuing RemoveUploadListenerTask on the
 * view.
 */
package com.cm.show.ui.act.main.shine;

import android.os.SystemClock;
import android.text.TextUtils;

import com.cm.common.run.IOThreadHandler;
import com.cm.show.pages.login.LoginDataHelper;
import com.cm.show.pages.login.model.ShineLoginUserInfo;
import com.cm.show.pages.main.WebpUploadState;
import com.cm.show.pages.main.data.ui.BaseCard;
import com.cm.show.pages.main.data.ui.BaseCard$CardType;
import com.cm.show.pages.main.data.ui.FaceCard;
import com.cm.show.pages.main.event.WebpUploadFail;
import com.cm.show.pages.main.event.WebpUploadOK;
import com.cm.show.pages.main.request.result.VideoUploadResult;
import com.cm.show.pages.photo.camera.request.FileUploader$FileUploadListener;
import com.cm.show.ui.ShineUIHelper;
import com.cm.show.ui.ShineUIHelper$Gender;
import com.cm.show.ui.act.main.data.MainDataCacheMgr;
import com.cm.show.ui.report.ShineInfocReporter;

import de.greenrobot.event.EventBus;

public final class MainShinePagerView$WebpUploadListener
        implements FileUploader$FileUploadListener
{
    final MainShinePagerView owner;
    /**
     * The upload's id, used as the key into the view's uploadStates, the adapter's cards and the
     * Mp4 cache.
     */
    String uploadId;
    /**
     * Uptime at construction; reportResult turns the time since then into whole seconds.
     */
    private long startTime;

    MainShinePagerView$WebpUploadListener(MainShinePagerView owner, String uploadId)
    {
        this.owner = owner;
        this.uploadId = uploadId;
        startTime = SystemClock.uptimeMillis();
    }

    @Override
    public final void onResponse(final int code, final String response)
    {
        // The card reaches the view's thread from the cache thread (AddCardTask), queued there
        // before the upload starts but maybe behind a feed refresh: the answer takes the same
        // way, so it is handled after its card is added.
        MainDataCacheMgr.post(new Runnable() {
            @Override
            public void run() {
                owner.post(new Runnable() {
                    @Override
                    public void run() {
                        handleResponse(code, response);
                    }
                });
            }
        });
    }

    private void handleResponse(int code, String response)
    {
        VideoUploadResult uploadResult;
        if (TextUtils.isEmpty(response)) {
            uploadResult = null;
        } else {
            uploadResult = VideoUploadResult.parse(response);
        }
        // An empty body, a null parse result, or a missing or empty data list all take the failure
        // branch.
        if (uploadResult != null && uploadResult.data != null && !uploadResult.data.isEmpty()) {
            IOThreadHandler.post(new CacheCleanupTask(this));
            // The cache cleanup above runs even when the view is detached; the card, state and
            // event updates below need the view.
            if (owner.attached) {
                BaseCard card = owner.adapter.getCardById(uploadId);
                reportResult(card, true, code);
                VideoUploadResult.VideoData videoData = uploadResult.data.get(0);
                if (videoData != null) {
                    WebpUploadState uploadState = (WebpUploadState) owner.uploadStates.get(uploadId);
                    if (uploadState != null)
                        uploadState.resId = videoData.resid;
                    if (card != null && BaseCard$CardType.CARD_FACE == card.type) {
                        FaceCard faceCard = (FaceCard) card;
                        // The key is rewritten before the event is built, so the event for a face
                        // card carries the server resid instead of the upload id.
                        faceCard.key = videoData.resid;
                        faceCard.picUrl = videoData.pic_url;
                    }
                }
                // The order matters: the current tag is copied to the used slots before it is
                // blanked.
                MainShinePagerView.saveCurrentTagAsUsed();
                MainShinePagerView.clearCurrentTag();
                // Falls back to the resid when no card is found, and to null when the first data
                // entry is also null.
                EventBus.getDefault().post(new WebpUploadOK(card != null ? card.key
                        : (videoData != null ? videoData.resid : null), uploadId));
            }
        } else if (owner.attached) {
            reportResult(owner.adapter.getCardById(uploadId), false, code);
            IOThreadHandler.post(new CacheMarkUploadingTask(this));
            EventBus.getDefault().post(new WebpUploadFail(uploadId));
        }
        // Runs on every path, attached or not, so RemoveUploadListenerTask is queued for each
        // response.
        postUpdate();
    }

    @Override
    public final void onError(Exception e)
    {

        IOThreadHandler.post(new CacheMarkFailedTask(this));
        if (owner.attached)
        {
            BaseCard card = owner.adapter.getCardById(uploadId);
            // Reports code 2 here; onTimeout reports code 1 for the same kind of failure.
            reportResult(card, false, 2);
            EventBus.getDefault().post(new WebpUploadFail(uploadId));
        }
        postUpdate();
    }

    @Override
    public final void onTimeout()
    {
        IOThreadHandler.post(new CacheMarkFailedTask(this));
        if (owner.attached)
        {
            BaseCard card = owner.adapter.getCardById(uploadId);
            reportResult(card, false, 1);
            EventBus.getDefault().post(new WebpUploadFail(uploadId));
        }
        postUpdate();
    }

    private void postUpdate()
    {
        RemoveUploadListenerTask removeTask = new RemoveUploadListenerTask(this);
        owner.post(removeTask);
    }

    private void reportResult(BaseCard card, boolean success, int code)
    {
        int age = 0;
        // Integer division truncates; for example, 2500 ms elapsed is reported as 2 seconds.
        int seconds = (int) ((SystemClock.uptimeMillis() - startTime) / 1000L);
        int genderCode;
        // Only gender values 1 and 2 are passed through; any other value, or a missing card, is
        // reported as 0.
        if (card != null) {
            byte gender = ShineUIHelper$Gender.parse(card.gender);
            if (1 == gender)
                genderCode = 1;
            else if (2 == gender)
                genderCode = 2;
            else
                genderCode = 0;
        } else {
            genderCode = 0;
        }

        ShineLoginUserInfo userInfo = LoginDataHelper.getInstance().getLoginUserInfo();
        // Age stays 0 when no user is logged in.
        if (userInfo != null)
            age = ShineUIHelper.getAge(userInfo.getBirthday());
        // The result byte is 1 for success and 2 for failure.
        ShineInfocReporter.reportApiCameraUpload(!success ? (byte) 2 : (byte) 1, code, seconds, (byte) genderCode, age);
    }
}
