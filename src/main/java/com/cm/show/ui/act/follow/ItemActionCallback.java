/*
 * Handles the row actions the adapter sends. It first looks up the row's bean by position. Action
 * id 1 opens that user's center page. Action id 2, from the right-hand button, checks the row's
 * relation through LoginDataHelper and can ask the activity to follow the user, open a chat with
 * them, or both.
 */
package com.cm.show.ui.act.follow;

import com.cm.show.pages.login.LoginDataHelper;
import com.cm.show.pages.message.activity.ChatActivity;
import com.cm.show.ui.act.follow.bean.PersonalFollowBaseBean$Data;
import com.cm.show.ui.act.usercenter.UserCenterAct;
import com.cm.show.ui.act.usercenter.UserCenterActParam;

final class ItemActionCallback implements PersonalFollowAdpt$ICallback {
    final PersonalFollowActivity activity;

    ItemActionCallback(PersonalFollowActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAction(int position, byte id) {
        PersonalFollowBaseBean$Data item = activity.adapter.getItemAt(position);
        // getItemAt returns null for any position outside the list, so a stale or out-of-range
        // position does nothing.
        if (item == null) {
            return;
        }

        PersonalFollowActivity retActivity = this.activity;
        switch (id) {
            case 1: { // 点击整项，进入用户主页
                String openid = item.getOpenid();
                UserCenterAct.start(retActivity, new UserCenterActParam(
                        1 == activity.pageType ? (byte) 7 : (byte) 6, openid));
                break;
            }
            case 2: // 点击右侧按钮
                if (!(item instanceof PersonalFollowBaseBean$Data)) {
                    break;
                }
                String relation = item.getRelation();
                // A user not followed yet is followed back; one who follows back opens the chat.
                if (!LoginDataHelper.isFavored(relation)) {
                    // The row position goes along with the follow request so its result can be
                    // matched to this row.
                    PersonalFollowActivity.requestFavor(activity, position);
                }
                // This check runs separately from the one above, not as an else branch.
                if (LoginDataHelper.isMutualFavor(relation)) {
                    // doChat
                    ChatActivity.startChat(retActivity, item.getOpenid(), item.getIcon(), item.getUs(), item.getGender(),
                            "2");
                }

                break;
            default:
                break;
        }
    }
}
