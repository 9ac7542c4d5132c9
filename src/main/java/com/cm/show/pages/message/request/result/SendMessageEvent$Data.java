/*
 * Payload of a send-message reply: the other user's profile fields, the message id and the send
 * time as strings, plus a UserTag list, all filled by Gson.
 */
package com.cm.show.pages.message.request.result;

import com.cm.show.pages.KeepBase;
import com.cm.show.pages.main.data.db.auto_gen.UserTag;

import java.util.ArrayList;

public class SendMessageEvent$Data implements KeepBase {
    public String relation;
    public String appversion;
    public String openid;
    public String msg_id;
    public String msg_send_mts;
    public ArrayList<UserTag> tags;
    public String pic_count;
    public String birthday;
    public String icon;
    public String gender;
    public String nickname;
    public String tag_type;
}
