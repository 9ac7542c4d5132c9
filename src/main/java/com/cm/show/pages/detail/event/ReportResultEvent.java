/*
 * Event that wraps a ReportBean result together with the requestTime field inherited from
 * DetailBaseEvent.
 */
package com.cm.show.pages.detail.event;

import com.cm.show.pages.detail.model.ReportBean;

public class ReportResultEvent extends DetailBaseEvent {
    public ReportBean bean;

    public ReportResultEvent(ReportBean bean) {
        this.bean = bean;
    }
}
