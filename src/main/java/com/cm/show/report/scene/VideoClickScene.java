/*
 * Click event with act 2. The scenario and other fields are set by callers before report.
 */
package com.cm.show.report.scene;

public final class VideoClickScene extends ReportBaseScene {
    public VideoClickScene() {
        super((byte) 2);
    }

    public final void setContentId(String contentId) {
        put("contentid", contentId);
    }

    public final void setEventTime(long eventTime) {
    	// Milliseconds are truncated to whole seconds, for example 12345 becomes "12".
    	put("eventtime", String.valueOf(eventTime / 1000L));
        
    }
    
    public final void setRefer(String refer) {
        put("refer", refer);
    }
    
    public final void setCpack(String cpack) {
        put("cpack", cpack);
    }
}
