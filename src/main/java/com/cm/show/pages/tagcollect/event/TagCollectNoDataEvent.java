package com.cm.show.pages.tagcollect.event;

/**
 * 删除图片后，如果没有照片发出此事件
 */
public class TagCollectNoDataEvent {

}
