/*
 * Loads the personal page's user info and pages of videos, and hands results to a view held
 * through a weak reference. loadPage turns a page type and time cursor into a PersonalVideoRequest
 * sent with a PersonalRequestCallback carrying that type. handleVideoResult maps a video response
 * into MainPersonalUserData items, or into error event 2. The onEventMainThread methods receive
 * bus events and pass each to the matching view method. Every path reads the view through getView
 * and skips its work when the view is gone.
 */
package com.cm.show.ui.act.main.personal;

import android.content.Context;
import android.text.TextUtils;

import com.cm.show.pages.login.LoginService;
import com.cm.show.pages.main.event.DeleteResourceEvent;
import com.cm.show.pages.main.event.ReceiveMsg;
import com.cm.show.pages.personal.PersonalCenterHelper;
import com.cm.show.pages.personal.event.ShineGetUserCenterInfoEvent;
import com.cm.show.pages.personal.model.UserCenterInfo;
import com.cm.show.pages.personal.request.PersonalVideoRequest;
import com.cm.show.ui.ShineUIHelper$Digital;
import com.cm.show.ui.act.usercenter.request.UserDetailVideoBean;
import com.cm.show.ui.act.usercenter.request.UserDetailVideoBean$Pic;
import com.cm.show.ui.request.ShinePostBaseRequest$Result;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public final class MainPersonalPresenter {
    Context context;
    /**
     * Weak reference: once the view has been collected, getView returns null and each caller then
     * does nothing.
     */
    WeakReference<IMainPersonalView> viewRef;

    // Converts a video page response into list items and hands them to the view.
    static void handleVideoResult(MainPersonalPresenter presenter, int type, ShinePostBaseRequest$Result result) {
        IMainPersonalView iMainPersonalView = presenter.getView();
        if (iMainPersonalView != null) {
            Object data;
            UserDetailVideoBean bean;
            List<MainPersonalListData> list;
            // A result is used only when code is 0, extra is a UserDetailVideoBean and isValid()
            // holds. Anything else, a null result included, becomes view event 2 with the request
            // type boxed as data.
            if (result != null && result.code == 0 && (data = result.extra) != null && data instanceof UserDetailVideoBean
                    && (bean = (UserDetailVideoBean) data).isValid()) {
                list = new ArrayList<>();
                for (UserDetailVideoBean$Pic pic : bean.getData().getPic()) {
                    // Null entries are skipped. A page of only nulls still yields an empty list,
                    // which goes to showListData rather than the error path.
                    if (pic != null) {
                        MainPersonalUserData userData = new MainPersonalUserData();
                        // name receives the resource id; PersonalHandler keys its cache by name,
                        // and the delete path looks items up by resource id through that key.
                        userData.name = pic.getResid();
                        userData.avatarUrl = pic.getOpenid();
                        userData.description = pic.getStatic_pic_url();
                        userData.coverUrl = pic.getPic_url();
                        userData.location = pic.getDesc();
                        userData.fans = ShineUIHelper$Digital.parseInt(pic.getCcnt());
                        userData.follows = ShineUIHelper$Digital.parseInt(pic.getGcnt());
                        // The st value becomes updateTime, the cursor ListScrollListener sends as
                        // the bound for the next type-2 page.
                        userData.updateTime = ShineUIHelper$Digital.toLong(pic.getSt());
                        list.add(userData);
                    }
                }
            } else {
                list = null;
            }
            if (list == null) {
                iMainPersonalView.handleEvent((byte) 2, Integer.valueOf(type));
            } else {
                iMainPersonalView.showListData(type, list);
            }
        }
    }

    final IMainPersonalView getView() {
        return this.viewRef.get();
    }

    /**
     * With true, the info cached in PersonalCenterHelper is shown directly. With false, the method
     * only asks LoginService to fetch; the view is updated later, if at all, by
     * onEventMainThread(ShineGetUserCenterInfoEvent).
     */
    public final void refreshUser(boolean loggedIn) {
        if (loggedIn) {
            IMainPersonalView iMainPersonalView = getView();
            if (iMainPersonalView != null) {
                iMainPersonalView.showUserInfo(PersonalCenterHelper.getInstance().getUserCenterInfo());
                return;
            }
            return;
        }
        LoginService.getUserCenterInfo(this.context);
    }

    /**
     * Type 1 sends time as newTime with oldTime 0, and type 2 sends newTime 0 with time as
     * oldTime. Any other type leaves a -1 and returns false without sending. Example: loadPage(2,
     * 1500) builds PersonalVideoRequest(1, 0, 1500). The result is that of send.
     */
    public final boolean loadPage(int i, long time) {
        long oldTime;
        long newTime = -1;
        if (1 == i) {
            newTime = time;
            oldTime = 0;
        } else if (2 == i) {
            newTime = 0;
            oldTime = time;
        } else {
            oldTime = -1;
        }
        if (newTime == -1 || oldTime == -1) {
            return false;
        }
        return new PersonalVideoRequest((byte) 1, newTime, oldTime).send(new PersonalRequestCallback(this, i));
    }

    public final void onEventMainThread(ShineGetUserCenterInfoEvent shineGetUserCenterInfoEvent) {
        UserCenterInfo userCenterInfo = null;
        // A null event is ignored entirely and raises no error event.
        if (shineGetUserCenterInfoEvent != null) {
            // A non-zero requestCode discards the payload, so a failed fetch reaches the view as
            // event 1, the same as a null userCenterInfo.
            if (shineGetUserCenterInfoEvent.requestCode == 0) {
                userCenterInfo = shineGetUserCenterInfoEvent.userCenterInfo;
            }
            IMainPersonalView iMainPersonalView = getView();
            if (iMainPersonalView != null) {
                if (userCenterInfo != null) {
                    // Stored in PersonalCenterHelper before the view shows it.
                    PersonalCenterHelper.getInstance().saveUserInfo(userCenterInfo);
                    iMainPersonalView.showUserInfo(userCenterInfo);
                    return;
                }
                iMainPersonalView.handleEvent((byte) 1, null);
            }
        }
    }

    public final void onEventMainThread(MainPersonalEventUpdateProfile mainPersonalEventUpdateProfile) {
        if (mainPersonalEventUpdateProfile != null) {
            IMainPersonalView iMainPersonalView = getView();
            if (iMainPersonalView != null) {
                iMainPersonalView.updateProfile(mainPersonalEventUpdateProfile);
            }
        }
    }

    public final void onEventMainThread(MainPersonalEventUpdateCover mainPersonalEventUpdateCover) {
        IMainPersonalView iMainPersonalView = getView();
        if (iMainPersonalView != null) {
            iMainPersonalView.updateCover(mainPersonalEventUpdateCover);
        }
    }

    /**
     * Any ReceiveMsg, whatever it contains, only triggers showEmptyState on the view.
     */
    public final void onEventMainThread(ReceiveMsg receiveMsg) {
        IMainPersonalView iMainPersonalView = getView();
        if (iMainPersonalView != null) {
            iMainPersonalView.showEmptyState();
        }
    }

    public final void onEventMainThread(DeleteResourceEvent deleteResourceEvent) {
        // Events without a resource id are dropped; otherwise the id goes to showMessage.
        if (deleteResourceEvent != null && !TextUtils.isEmpty(deleteResourceEvent.resourceId)) {
            IMainPersonalView iMainPersonalView = getView();
            if (iMainPersonalView != null) {
                iMainPersonalView.showMessage(deleteResourceEvent.resourceId);
            }
        }
    }
}
