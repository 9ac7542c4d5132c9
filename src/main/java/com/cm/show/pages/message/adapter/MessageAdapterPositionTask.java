package com.cm.show.pages.message.adapter;

/**
 * 专门用于定位消息列表的类
 * 单独的Runnable实现，用于将消息列表定位到指定位置
 */
final class MessageAdapterPositionTask implements Runnable {

     /**  消息适配器引用*/
    final MessageAdapter adapter;

    /**  目标位置*/
    final int position;

    /**
     * 构造函数
     * @param adapter 包含ListView的消息适配器
     * @param position 目标位置
     */
    MessageAdapterPositionTask(MessageAdapter adapter, int position) {
        this.adapter = adapter;
        // position is fixed when the task is posted, from getCount() - 1 at the call sites. run
        // only checks that the list is not empty.
        this.position = position;
    }

    /**
     * 执行消息列表定位操作
     * 将ListView定位到指定位置
     */
    @Override
    public final void run() {
        // 检查消息列表是否包含消息
        if (this.adapter.getCount() > 0) {
            // 使用适配器设置ListView的选择位置到指定位置
            this.adapter.listView.setSelection(this.position);
        }
    }
}
