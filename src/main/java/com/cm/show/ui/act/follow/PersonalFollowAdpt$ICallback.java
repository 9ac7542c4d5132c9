package com.cm.show.ui.act.follow;

/**
 * Implemented by the screen. It receives clicks from ItemClickListener and ButtonClickListener.
 */
public interface PersonalFollowAdpt$ICallback {
    /**
     * 单项组件动作回调
     *
     * @param position 数据索引
     * @param id 组件ID (1 为整项点击，2 为右侧按钮点击)
     */
    void onAction(int position, byte id);
}
