/*
 * Callback interface that receives the byte id of a clicked component.
 */
package com.cm.show.pages.message.view;

public interface MessageTipsMatch$OnComponentClickedListener {

    /**
     * 各配件点击事件监听器
     *
     * @param componentId 配件编号
     */
    void onComponentClicked(byte componentId);
}
