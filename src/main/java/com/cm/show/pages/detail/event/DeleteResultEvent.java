/*
 * Event that carries a DeleteBean result along with the inherited requestTime.
 */
package com.cm.show.pages.detail.event;

import com.cm.show.pages.detail.model.DeleteBean;

public class DeleteResultEvent extends DetailBaseEvent {
    public DeleteBean bean;

    public DeleteResultEvent(DeleteBean bean) {
        this.bean = bean;
    }
}
