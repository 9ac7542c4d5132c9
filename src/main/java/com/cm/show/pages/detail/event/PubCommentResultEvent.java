/*
 * Event that carries a PubCommentBean and a position; the constructor does not set status, so it
 * stays 0 until assigned.
 */
package com.cm.show.pages.detail.event;

import com.cm.show.pages.detail.model.PubCommentBean;

public class PubCommentResultEvent extends DetailBaseEvent {
    public PubCommentBean bean;
    public int position;
    public int status;

    public PubCommentResultEvent(PubCommentBean bean, int position) {
        this.bean = bean;
        this.position = position;
    }
}
