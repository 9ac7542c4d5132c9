/*
 * Dispatches UserCenterAct's handler messages by their what code on the handler's thread. Code 1
 * fades and shows or hides the title bar from an offset in arg1. Codes 2 to 6 receive the user
 * detail, owner tags, login tags, video list and cover detail from the request callbacks and copy
 * them into headerBean, headerView and the adapter. Codes 7 to 11 handle report, favor, like and
 * cover-like results. Tag and video load states are set before tryShowPage runs, and every video
 * list result is followed by requestCoverDetail, whose reply arrives as code 6; unknown codes go
 * to ShineBaseHandler.
 */
package com.cm.show.ui.act.usercenter;

import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.cm.show.pages.personal.utils.NormalTools;
import com.cm.show.ui.ShineUIHelper$Digital;
import com.cm.show.ui.ShineUIHelper.LikeStatus;
import com.cm.show.ui.act.usercenter.header.HeaderBean;
import com.cm.show.ui.act.usercenter.request.UserDetailInfoBean;
import com.cm.show.ui.act.usercenter.request.UserDetailInterestTagBean;
import com.cm.show.ui.act.usercenter.request.UserDetailInterestTagBean$UserTag;
import com.cm.show.ui.act.usercenter.request.UserDetailVideoBean;
import com.cm.show.ui.act.usercenter.request.UserDetailVideoBean$Pic;
import com.cm.show.ui.request.ShineLikeBean;
import com.cm.show.ui.request.ShineVideoDetailBean;
import com.cm.show.ui.request.ShineVideoDetailBean.Info;
import com.cm.show.ui.shine.IShineBaseHandlerTarget;
import com.cm.show.ui.shine.ShineBaseHandler;
import com.cmcm.shine.R;

import java.util.List;

final class UserCenterMessageHandler extends ShineBaseHandler {
    public UserCenterMessageHandler(UserCenterAct target) {
        super(target);
    }

    @Override
    public final void handleTargetMessage(IShineBaseHandlerTarget target,
            Message msg) {
        // Each holder stays null unless msg.obj has the expected type, so a missing or wrongly
        // typed payload takes the same path as a failed load.
        UserDetailInfoBean infoBean = null;
        UserDetailInterestTagBean tagBean = null;
        UserDetailVideoBean videoBean = null;
        ShineVideoDetailBean detailBean = null;
        ShineLikeBean likeBean = null;
        final UserCenterAct act = (UserCenterAct) target;

        switch (msg.what) {
            case 1: {
                // Only the absolute value of this offset is used below.
                int visibleTitleY = msg.arg1;
                int toggleHeaderHeight = act.headerView
                        .getTitleToggleHeight();

                // Nothing changes until both the toggle height and the title height have been
                // measured above zero.
                if (toggleHeaderHeight > 0) {
                    final int titleHeight = act.titleLayout.getHeight();

                    if (titleHeight > 0) {
                        final int titleHeightD = titleHeight * 2;
                        // Remaining visible part of the toggle area; with toggle 600 and offset
                        // -450 it is 150.
                        visibleTitleY = toggleHeaderHeight
                                - Math.abs(visibleTitleY);

                        // With title 100, a remaining 50 is under one title height, so the title
                        // shows at full alpha.
                        if (visibleTitleY < titleHeight) {
                            act.setTitleVisible(true);

                            // act.scale caches the last alpha so setAlpha runs only when the value
                            // actually changes.
                            if (Float.compare(act.scale, 1) != 0) {
                                act.scale = 1;
                                act.titleLayout.setAlpha(1);
                            }
                        } else if (visibleTitleY < titleHeightD) {
                            act.setTitleVisible(true);
                            // Alpha rises linearly from 0 at twice the title height to 1 at one
                            // title height; with title 100 and a remaining 150 it is (200 - 150) /
                            // (200 - 100) = 0.5.
                            float newAlpha = (titleHeightD - visibleTitleY)
                                    * 1f
                                    / (titleHeightD - titleHeight);

                            if (Float.compare(act.scale, newAlpha) != 0) {
                                act.scale = newAlpha;
                                act.titleLayout.setAlpha(newAlpha);
                            }
                        } else {
                            // A remaining 300 or more (with title 100) hides the title, and alpha
                            // is reset to 1 so it is opaque when shown again.
                            act.setTitleVisible(false);

                            if (Float.compare(act.scale, 1) != 0) {
                                act.scale = 1;
                                act.titleLayout.setAlpha(1);
                            }
                        }
                    }
                }

                break;
            }
            case 2: {
                if (msg.obj != null && msg.obj instanceof UserDetailInfoBean) {
                    infoBean = (UserDetailInfoBean) msg.obj;
                }

                // Receives null when the payload is missing or of another type.
                act.onUserDetailLoaded(infoBean);
                break;
            }
            case 3: {
                if (msg.obj != null
                        && msg.obj instanceof UserDetailInterestTagBean) {
                    tagBean = (UserDetailInterestTagBean) msg.obj;
                }

                // isValid guards the getData().getList() call; a valid bean with an empty list
                // marks the tags loaded but keeps the previous normalTags.
                if (tagBean != null && tagBean.isValid()) {
                    act.ownerTagsState = LoadState.LOADED;
                    List<UserDetailInterestTagBean$UserTag> tags = tagBean
                            .getData().getList();

                    if (!tags.isEmpty()) {
                        act.headerBean.normalTags = HeaderBean.toTagBeans(tags);
                    }
                } else {
                    // On failure the owner tags are cleared, so setTags below shows none.
                    act.ownerTagsState = LoadState.FAILED;
                    act.headerBean.normalTags = null;
                }

                // The header tags are refreshed on both outcomes before tryShowPage checks the
                // load states.
                act.headerView.setTags(act.headerBean);
                act.tryShowPage();
                break;
            }
            case 4: {
                if (msg.obj != null
                        && msg.obj instanceof UserDetailInterestTagBean) {
                    tagBean = (UserDetailInterestTagBean) msg.obj;
                }

                // Dismissed before the result check, so the dialog also closes on failure.
                act.dismissLoadingDialog();

                if (tagBean != null && tagBean.isValid()) {
                    act.loginTagsState = LoadState.LOADED;
                    final List<UserDetailInterestTagBean$UserTag> totalUserTags = tagBean
                            .getData().getList();

                    if (!totalUserTags.isEmpty()) {
                        final HeaderBean header = act.headerBean;
                        header.setRecentTags(totalUserTags);
                        header.userTags = HeaderBean
                                .toUserTags(totalUserTags);
                    }

                    // Fewer than 3 tags, an empty list included, flags the header as tag-less: 2
                    // tags sets true and 3 sets false. On failure the flag keeps its last value.
                    act.headerView.setSelfTagLess(totalUserTags.size() < 3);
                } else {
                    act.loginTagsState = LoadState.FAILED;
                }

                act.tryShowPage();
                break;
            }
            case 5: {
                if (msg.obj != null
                        && msg.obj instanceof UserDetailVideoBean) {
                    videoBean = (UserDetailVideoBean) msg.obj;
                }

                // The pull-to-refresh state is completed first, whatever the outcome.
                act.listView.onRefreshComplete();

                if (videoBean != null && videoBean.isValid()) {
                    act.videosState = LoadState.LOADED;
                    final PicPairAdapter adapter = act.adapter;
                    final List<UserDetailVideoBean$Pic> pics = videoBean
                            .getData().getPic();
                    boolean dataChanged = false;

                    if (pics != null && !pics.isEmpty()) {
                        // 先移除已存在的相同视频，再追加新数据
                        if (!adapter.items.isEmpty()) {
                            // Only ids already in itemMap are touched, so a page of all-new videos
                            // changes nothing here.
                            for (UserDetailVideoBean$Pic pic : pics) {
                                if (pic != null) {
                                    final String resId = pic.getResid();

                                    if (!TextUtils.isEmpty(resId)
                                            && adapter.itemMap
                                                    .containsKey(resId)) {
                                        // itemMap.remove returns the stored Pic, and
                                        // items.remove(Object) then drops that entry from the
                                        // list, keeping list and map in step.
                                        adapter.items.remove(adapter.itemMap
                                                .remove(resId));
                                    }
                                }
                            }
                        }

                        // Only pics with a non-empty resid are appended, and each is keyed in
                        // itemMap so a later page can find and replace it.
                        for (UserDetailVideoBean$Pic pic : pics) {
                            if (pic != null) {
                                final String resId = pic.getResid();

                                if (!TextUtils.isEmpty(resId)) {
                                    adapter.itemMap.put(resId, pic);
                                    adapter.items.add(pic);
                                }
                            }
                        }

                        dataChanged = true;
                    }

                    // A valid page with no pics leaves dataChanged false, so the adapter is not
                    // notified and the cover fallback is skipped.
                    if (dataChanged) {
                        act.adapter.notifyDataSetChanged();

                        // The cover fallback is considered only while headerBean is not already
                        // valid.
                        if (!act.headerBean.valid) {
                            // 查看封面视频的 webp 和静态图是否为空
                            // 如果为空则取第一个视频作为封面
                            final String name = act.headerBean.picUrl;
                            final String avatarUrl = act.headerBean.staticPicUrl;
                            // The cover counts as present only when both its webp and static picture
                            // are non-empty.
                            boolean hasUserInfo = (!TextUtils.isEmpty(name) && !TextUtils
                                    .isEmpty(avatarUrl));

                            // The first list item supplies the cover's resid, both URLs,
                            // description, comment and like counts and time, with liked set to
                            // false; an empty list clears every field instead.
                            if (!hasUserInfo) {
                                final List<UserDetailVideoBean$Pic> items = act.adapter.items;
                                final UserDetailVideoBean$Pic videoPic = items
                                        .isEmpty() ? null : items.get(0);

                                if (videoPic != null) {
                                    act.headerBean
                                            .setUserInfo(videoPic.getResid(),
                                                    videoPic.getPic_url(),
                                                    videoPic
                                                            .getStatic_pic_url(),
                                                    videoPic.getDesc(),
                                                    ShineUIHelper$Digital.parseInt(videoPic
                                                            .getCcnt()),
                                                    ShineUIHelper$Digital.parseInt(videoPic
                                                            .getGcnt()),
                                                    false,
                                                    videoPic.getSt());
                                } else {
                                    act.headerBean.setUserInfo(null, null,
                                            null, null, 0, 0,
                                            false,
                                            null);
                                }
                            }
                        }
                    }

                } else {
                    // A failure only marks the state, and the adapter keeps its previous items.
                    act.videosState = LoadState.FAILED;
                }

                act.adapter.isEmpty();
                // Runs after every video list result, successful or not; the reply comes back as
                // code 6.
                act.requestCoverDetail();
                break;
            }
            case 6: {
                if (msg.obj != null
                        && msg.obj instanceof ShineVideoDetailBean) {
                    detailBean = (ShineVideoDetailBean) msg.obj;
                }

                Log.e(UserCenterAct.TAG, "notifyRequestCoverVideoDetail()");

                // Each field is written to headerBean and pushed to headerView together, so the
                // bean mirrors what the header shows.
                if (detailBean != null && detailBean.isValid()) {
                    Info videoInfo = detailBean.getData().getInfo();

                    final String desc = videoInfo.getDesc();
                    act.headerBean.description = desc;
                    act.headerView.setCoverDesc(desc);

                    final int commCount = ShineUIHelper$Digital.parseInt(videoInfo.getCcnt());
                    Log.e(UserCenterAct.TAG, "Comment Count: " + commCount);
                    act.headerBean.commentCount = commCount;
                    act.headerView.setCoverCommentCount(commCount);

                    final int likeCount = ShineUIHelper$Digital.parseInt(videoInfo.getGcnt());
                    Log.e(UserCenterAct.TAG, "Like Count: " + likeCount);
                    act.headerBean.likeCount = likeCount;
                    act.headerView.setCoverLikeCount(likeCount);

                    // liked is true only when the parsed status equals 1.
                    final boolean like = 1 == LikeStatus.parse(videoInfo
                            .getStatus());
                    act.headerBean.liked = like;
                    act.headerView.setCoverLike(like);

                    final String uploadTime = videoInfo.getSt();
                    act.headerBean.time = uploadTime;
                    // The bean keeps the raw st string, while the header shows the text
                    // NormalTools.formatRelativeTimeString makes from it.
                    act.headerView.setCoverTime(NormalTools
                            .formatRelativeTimeString(uploadTime));
                } else {
                    Log.e(UserCenterAct.TAG,
                            "ShineVideoDetailBean is null or invalid");
                }

                break;
            }
            case 7: {
                // The default of 1 means a missing or non-Byte payload shows the failure toast;
                // only 0 counts as success.
                byte result = 1;

                if (msg.obj != null && msg.obj instanceof Byte) {
                    result = (Byte) msg.obj;
                }

                act.dismissLoadingDialog();
                final String message = (result == 0) ? act
                        .getString(R.string.report_success) : act
                        .getString(R.string.message_for_request_failed);
                act.showToast(message);
                break;
            }
            case 8: {
                // A missing payload is passed as 1; code 8 passes true and code 9 false, so
                // handleFavorResult can tell the two apart.
                byte response = 1;

                if (msg.obj != null && msg.obj instanceof Byte) {
                    response = (Byte) msg.obj;
                }

                act.handleFavorResult(response, true);
                break;
            }
            case 9: {
                byte response = 1;

                if (msg.obj != null && msg.obj instanceof Byte) {
                    response = (Byte) msg.obj;
                }

                act.handleFavorResult(response, false);
                break;
            }
            case 10: {
                if (msg.obj != null && msg.obj instanceof ShineLikeBean) {
                    likeBean = (ShineLikeBean) msg.obj;
                }

                Log.e(UserCenterAct.TAG, "notifyRequestCoverLike()");

                // This case only logs. Nothing is logged for a null likeBean, and the outcome is
                // logged only when the response's resid matches the cover's, ignoring case, and op
                // is 1 or 2.
                final String id = act.headerBean.resId;

                if (TextUtils.isEmpty(id)) {
                    Log.e(UserCenterAct.TAG, "HeaderBean ResID is Empty");
                } else if (likeBean != null) {
                    if (id.equalsIgnoreCase(likeBean.getResID())) {
                        final byte op = likeBean.getRequestOP();

                        if (1 == op) {
                            Log.e(UserCenterAct.TAG, "LIKE SUCCESS");
                        } else if (2 == op) {
                            Log.e(UserCenterAct.TAG, "UNLIKE SUCCESS");
                        }
                    } else {
                        Log.e(UserCenterAct.TAG, "ResID is NOT Match");
                    }
                }

                break;
            }
            case 11: {
                // Ignores msg and passes 2 to updateCoverLike2.
                act.updateCoverLike2((byte) 2);
                break;
            }
            // Codes outside 1 to 11 fall back to ShineBaseHandler.
            default:
                super.handleTargetMessage(target, msg);
                break;
        }
    }
}
