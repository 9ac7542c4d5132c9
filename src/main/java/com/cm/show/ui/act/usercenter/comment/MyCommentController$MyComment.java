package com.cm.show.ui.act.usercenter.comment;

/**
 * A comment as it was posted from CommentActivity, kept for its send state and for resending.
 */
final class MyCommentController$MyComment {
    String resourceId;
    String feedOpenId;
    String content;
    /** id of the comment replied to */
    String cid;
    String fileType;
    String filePath;
    String lastImageType;
    String icon;
    String nickname;
    String feedNickname;
    /** position among all commentCount comments; sent with the request and answered back */
    int position;
    /** 0 sending, 1 failed, 2 sent */
    int state;
}
