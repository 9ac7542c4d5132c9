/*
 * Event that wraps a GetCommentBean result together with the requestTime inherited from
 * DetailBaseEvent.
 */
package com.cm.show.pages.detail.event;

import com.cm.show.pages.detail.model.GetCommentBean;

public class GetCommentResultEvent extends DetailBaseEvent {
    public GetCommentBean bean;

    public GetCommentResultEvent(GetCommentBean bean) {
        this.bean = bean;
    }
}
