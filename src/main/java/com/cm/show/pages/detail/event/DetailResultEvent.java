/*
 * Event that pairs a DetailBean result with an int position given by the sender, and inherits
 * requestTime.
 */
package com.cm.show.pages.detail.event;

import com.cm.show.pages.detail.model.DetailBean;

public class DetailResultEvent extends DetailBaseEvent {
    public DetailBean bean;
    public int position;

    public DetailResultEvent(DetailBean bean, int position) {
        this.bean = bean;
        this.position = position;
    }
}
