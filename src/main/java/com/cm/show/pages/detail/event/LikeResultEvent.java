/*
 * Event that wraps a LikeBean result; requestTime comes from DetailBaseEvent.
 */
package com.cm.show.pages.detail.event;

import com.cm.show.pages.detail.model.LikeBean;

public class LikeResultEvent extends DetailBaseEvent {
    public LikeBean bean;

    public LikeResultEvent(LikeBean bean) {
        this.bean = bean;
    }
}
