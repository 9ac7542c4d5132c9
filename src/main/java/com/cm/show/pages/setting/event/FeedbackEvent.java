/*
 * Event that carries one FeedbackBean in a public field set by the constructor.
 */
package com.cm.show.pages.setting.event;

import com.cm.show.pages.setting.bean.FeedbackBean;

public class FeedbackEvent {
    public FeedbackBean feedback;
    
    public FeedbackEvent(final FeedbackBean feedback) {
        this.feedback = feedback;
    }
}
