package com.cm.show.ui.act.usercenter.header;

/**
 * 监听 mp4 播放状态
 */
public interface UserCenterCoverView$OnCoverStateChangedListener
{
    /**
     * @param newState mp4 播放状态
     */
    void onCoverStateChanged(byte newState);
}
