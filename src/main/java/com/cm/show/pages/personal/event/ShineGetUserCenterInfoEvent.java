/*
 * Parses user-center JSON into UserCenterInfo and, while being built, hands its upack to
 * ShineReportManager and saves the data section's unread message count and last mts as a ReadState
 * through RedPointHelper. Null JSON skips all of this, leaving the info and raw text null.
 */
package com.cm.show.pages.personal.event;

import com.cm.show.pages.main.data.db.auto_gen.ReadState;
import com.cm.show.pages.main.utils.RedPointHelper;
import com.cm.show.pages.personal.model.UserCenterInfo;
import com.cm.show.report.ShineReportManager;

import org.json.JSONObject;

public class ShineGetUserCenterInfoEvent {
    public int requestCode;

    public UserCenterInfo userCenterInfo;

    private String rawJson;

    public ShineGetUserCenterInfoEvent(int requestCode, JSONObject jsonObject) {
        this.requestCode = requestCode;

        if (jsonObject != null) {

            userCenterInfo = UserCenterInfo.fromJson(jsonObject.toString());

            if (userCenterInfo != null) {

                ShineReportManager.getInstance().sendUpack(userCenterInfo.getUpack());

                if (userCenterInfo.getData() != null) {
                    UserCenterInfo.Data data = userCenterInfo.getData();

                    // Only the unread count and last mts come from the response; every other
                    // ReadState argument is a fixed value.
                    ReadState readState = new ReadState("0",
                            data.getMsg_unread_count(), data.getLast_mts(), "0", "2", "", "");

                    RedPointHelper.saveMsgUnreadReadState(readState);
                }

            }

            rawJson = jsonObject.toString();
        }

    }

}
