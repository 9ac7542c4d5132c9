package com.cm.show.pages.personal.adapter;

import android.text.TextUtils;

import com.cm.common.http.HttpException;
import com.cm.common.http.HttpManager;
import com.cm.common.http.HttpMsg;
import com.cm.common.runtime.ApplicationDelegate;
import com.cm.show.pages.personal.event.ShineFollowPeopleEvent;
import com.cm.show.pages.personal.event.ShineGetRegisterTagEvent;
import com.cm.show.pages.personal.request.RequestRegisterTag;
import com.cm.show.pages.personal.request.RequestUploadRegisterTag;
import com.cm.show.pages.uicomm.SignatureGen;
import com.cm.show.util.AppUtil;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;

import de.greenrobot.event.EventBus;

/**
 * The personal pages' requests that go straight through the HTTP manager: nickname check,
 * register tags, follow and set cover. Their urls sit in interfaceUrls, one below their
 * InterfaceType value.
 */
public class PersonalDetailDataManager {

    /**
     * Request kinds, 1-based: the url of type T is interfaceUrls[T - 1].
     */
    public static final class InterfaceType {
        public static final int CHECK_NICKNAME = 1;
        public static final int GET_REGISTER_TAGS = 2;
        public static final int UPLOAD_REGISTER_TAGS = 3;
        public static final int FOLLOW_PEOPLE = 4;
        public static final int USER_SET_COVER = 5;
    }

    /**
     * Told the relation a follow request returned ("50001" followed, "50008" mutual).
     */
    public interface OnFollowRequestListener {
        void onFollowRequestResult(String relation);
    }

    /**
     * Result of a follow request: passes the relation to the caller's listener and posts a
     * ShineFollowPeopleEvent with the reply code (-1 on failure).
     */
    public static class FollowResultListener extends HttpMsg.AbstractHttpMsgListener {
        final PersonalDetailDataManager manager;
        final String openId;
        final OnFollowRequestListener listener;

        public FollowResultListener(PersonalDetailDataManager manager, String openId, OnFollowRequestListener listener) {
            this.manager = manager;
            this.openId = openId;
            this.listener = listener;
        }

        @Override
        public void onStatus(int status, String response) {
            int code = -1;
            String relation = null;
            if (!TextUtils.isEmpty(response)) {
                try {
                    JSONObject json = new JSONObject(response);
                    code = json.optInt("code", -1);
                    JSONObject data = json.optJSONObject("data");
                    if (data != null) {
                        relation = data.optString("relation", null);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            if (code == 0 && listener != null) {
                listener.onFollowRequestResult(relation);
            }
            EventBus.getDefault().post(new ShineFollowPeopleEvent(code, openId, relation));
        }

        @Override
        public void onError(HttpException e) {
            EventBus.getDefault().post(new ShineFollowPeopleEvent(-1, openId, null));
        }
    }

    private static PersonalDetailDataManager instance;

    public final String[] interfaceUrls = {
            "https://api.example/user/checkNickname",
            "https://api.example/tag/getRegisterTags",
            "https://api.example/tag/uploadRegisterTags",
            "https://api.example/friend/follow",
            "https://api.example/user/setCover",
    };

    public final HttpManager httpClient = HttpManager.getInstance();

    private PersonalDetailDataManager() {
    }

    public static synchronized PersonalDetailDataManager getInstance() {
        if (instance == null) {
            instance = new PersonalDetailDataManager();
        }
        return instance;
    }

    /**
     * The "code" of a reply, -1 when the reply is empty or not JSON.
     */
    static int parseCode(String response) {
        int code = -1;
        if (!TextUtils.isEmpty(response)) {
            try {
                code = new JSONObject(response).optInt("code", -1);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return code;
    }

    /**
     * Asks whether the nickname is taken; the answer arrives as a ShineCheckNicknameEvent.
     */
    public final void checkNickname(String nickname) {
        HashMap<String, String> params = new HashMap<>();
        params.put("app", ApplicationDelegate.getAppName());
        params.put("source", ApplicationDelegate.getModuleName());
        params.put("ver", ApplicationDelegate.getVersion());
        params.put("st", String.valueOf(System.currentTimeMillis() / 1000));
        params.put("nickname", nickname);
        params.putAll(AppUtil.getAppInfo());
        params.put("sg", SignatureGen.sortedMd5(params));
        HttpMsg msg = new HttpMsg(interfaceUrls[InterfaceType.CHECK_NICKNAME - 1]);
        msg.method = HttpMsg.Method.POST;
        msg.responseText = SignatureGen.buildQuery(params);
        msg.listener = new NicknameCheckListener(this, nickname);
        httpClient.enqueue(msg);
    }

    /**
     * Fetches the tags a new user may choose from; they arrive as a ShineGetRegisterTagEvent.
     */
    public final void getRegisterTags() {
        HttpMsg msg = new RequestRegisterTag(interfaceUrls[InterfaceType.GET_REGISTER_TAGS - 1]);
        msg.listener = new RegisterTagListener();
        httpClient.enqueue(msg);
    }

    /**
     * Uploads the chosen tags (a JSON array); the result arrives as a ShineUploadRegisterTagEvent.
     */
    public final void uploadRegisterTags(String tagsJson, boolean edit) {
        HttpMsg msg = new RequestUploadRegisterTag(interfaceUrls[InterfaceType.UPLOAD_REGISTER_TAGS - 1], tagsJson);
        msg.listener = new RegisterTagUploadListener(this, tagsJson, edit);
        httpClient.enqueue(msg);
    }

    /**
     * Posts the register tag reply, or code -1 with no data when it failed.
     */
    static final class RegisterTagListener extends HttpMsg.AbstractHttpMsgListener {
        @Override
        public void onStatus(int status, String response) {
            JSONObject json = null;
            int code = -1;
            if (!TextUtils.isEmpty(response)) {
                try {
                    json = new JSONObject(response);
                    code = json.optInt("code", -1);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            EventBus.getDefault().post(new ShineGetRegisterTagEvent(code, json));
        }

        @Override
        public void onError(HttpException e) {
            EventBus.getDefault().post(new ShineGetRegisterTagEvent(-1, null));
        }
    }
}
