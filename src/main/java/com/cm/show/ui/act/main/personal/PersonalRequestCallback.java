/*
 * Delivers a request result to a presenter that is held only weakly, so a pending request does not
 * keep the presenter alive. The first result that finds the presenter alive goes to
 * handleVideoResult with the stored request type. The reference is then dropped, so any later
 * result is ignored, and a result arriving after the presenter was collected is dropped.
 */
package com.cm.show.ui.act.main.personal;

import com.cm.show.ui.request.ShinePostBaseRequest$IRequestCallback;
import com.cm.show.ui.request.ShinePostBaseRequest$Result;

import java.lang.ref.WeakReference;

final class PersonalRequestCallback implements ShinePostBaseRequest$IRequestCallback {
    private WeakReference<MainPersonalPresenter> presenterRef;
    private int requestType;

    public PersonalRequestCallback(MainPersonalPresenter presenter, int requestType) {
        this.presenterRef = new WeakReference<>(presenter);
        this.requestType = requestType;
    }

    @Override
    public final void onResult(ShinePostBaseRequest$Result result) {
        MainPersonalPresenter presenter = null;
        if (this.presenterRef != null) {
            presenter = this.presenterRef.get();
            if (presenter != null) {
                MainPersonalPresenter.handleVideoResult(presenter, this.requestType, result);
                this.presenterRef.clear();
                this.presenterRef = null;
            }
        }
    }
}
