package com.cm.show.pages.detail.request;

import com.cm.show.pages.detail.event.GetCommentResultEvent;
import com.cm.show.pages.detail.event.PubCommentResultEvent;
import com.cm.show.pages.detail.model.GetCommentBean;
import com.cm.show.pages.detail.model.PubCommentBean;

import de.greenrobot.event.EventBus;

import java.util.HashMap;

/**
 * Loading earlier comments and posting a comment or a reply.
 */
public class CommentRequest extends RequestBase {

    /**
     * Loads the comments older than the one given by lastSt and lastCid (the first one loaded).
     * Posts a GetCommentResultEvent whose bean is null when the request failed.
     */
    public static void getComments(long requestTime, String resId, String lastSt, String lastCid) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("resid", resId);
        params.put("lastst", lastSt == null ? "" : lastSt);
        params.put("lastcid", lastCid == null ? "" : lastCid);
        post("https://api.example/comment/get", params, new GetCommentListener(requestTime));
    }

    /**
     * Posts a comment on resId, a reply when feedOpenid and feedCid name the comment answered.
     * The PubCommentResultEvent carries position back and the server code as status; a blocked
     * account (-10006) or no answer gives a null bean.
     */
    public static void pubComment(long requestTime, String resId, String feedOpenid, String content,
            String feedCid, String fileType, String filePath, String lastImageType, int position) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("resid", resId);
        params.put("content", content);
        params.put("feed_openid", feedOpenid == null ? "" : feedOpenid);
        params.put("feed_cid", feedCid == null ? "" : feedCid);
        params.put("file_type", fileType == null ? "" : fileType);
        params.put("file_path", filePath == null ? "" : filePath);
        params.put("last_image_type", lastImageType == null ? "" : lastImageType);
        post("https://api.example/comment/pub", params, new PubCommentListener(requestTime, position));
    }

    static final class GetCommentListener extends ResponseListener {
        final long requestTime;

        GetCommentListener(long requestTime) {
            this.requestTime = requestTime;
        }

        @Override
        void onResponse(String text) {
            GetCommentBean bean = parseCode(text) == 0 ? parseBean(text, GetCommentBean.class) : null;
            GetCommentResultEvent event = new GetCommentResultEvent(bean);
            event.requestTime = requestTime;
            EventBus.getDefault().post(event);
        }
    }

    static final class PubCommentListener extends ResponseListener {
        final long requestTime;
        final int position;

        PubCommentListener(long requestTime, int position) {
            this.requestTime = requestTime;
            this.position = position;
        }

        @Override
        void onResponse(String text) {
            int code = parseCode(text);
            PubCommentBean bean = code != -1 && code != -10006 ? parseBean(text, PubCommentBean.class) : null;
            // A success without the new id counts as a failure.
            if (bean != null && code == 0 && bean.data == null) {
                bean = null;
            }
            PubCommentResultEvent event = new PubCommentResultEvent(bean, position);
            event.status = code;
            event.requestTime = requestTime;
            EventBus.getDefault().post(event);
        }
    }
}
