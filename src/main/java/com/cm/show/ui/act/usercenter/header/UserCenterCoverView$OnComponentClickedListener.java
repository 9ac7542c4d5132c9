package com.cm.show.ui.act.usercenter.header;

/**
 * 监听子控件单击动作
 */
public interface UserCenterCoverView$OnComponentClickedListener
{
    /**
     * 子控件单击后的回调
     *
     * @param component 被单击的子控件标签
     */
    void onComponentClick(byte component);
}
