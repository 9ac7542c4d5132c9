package com.cm.show.pages.message.adapter;

/**
 * MessageAdapter中专门用于滚动消息列表的类
 * 单独的Runnable实现，用于将消息列表滚动到末尾
 */
final class MessageAdapterScrollTask implements Runnable {

    /**  消息适配器引用*/
    final MessageAdapter adapter;

    /**
     *  构造函数
     * @param adapter 包含ListView的消息适配器
     */
    MessageAdapterScrollTask(MessageAdapter adapter) {
        // Posted from replaceMessages after notifyDataSetChanged. getCount() is read when the task
        // runs, not when it is posted.
        this.adapter = adapter;
    }

    /**
     * 执行消息列表滚动操作
     * 将ListView滚动到列表末尾
     */
    @Override
    public final void run() {
        // 设置ListView的选择位置为消息总数，即滚动到列表末尾
        this.adapter.listView.setSelection(this.adapter.getCount());
    }
}
