/*
 * Event carrying two ids supplied at construction, kept as firstId and secondId.
 */
package com.cm.show.pages.tagcollect.event;

/**
 * 数据刷新好事件
 */
public class TagCollectRefreshOk {
	public String firstId;
	public String secondId;

	public TagCollectRefreshOk(String firstId, String SecondId) {
		this.firstId = firstId;
		this.secondId = SecondId;
	}
}
