/*
 * Show event with act 1. Callers set the scenario and the remaining fields, and event and server
 * times are stored as whole seconds.
 */
package com.cm.show.report.scene;

public final class VideoShowScene extends ReportBaseScene {
    public VideoShowScene() {
        super((byte) 1);
    }
    
    public final void setContentId(String contentId) {
        put("contentid", contentId);
    }
    
    public final void setEventTime(long eventTime) {
        // Division truncates, so 1999 ms becomes "1". A server time of 0 becomes "0".
        put("eventtime", String.valueOf(eventTime / 1000L));
    }
    
    public final void setServerTime(long serverTime) {
        put("servertime", String.valueOf(serverTime / 1000L));
    }
    
    public final void setRefer(String refer) {
        put("refer", refer);
    }
    
    public final void setCpack(String cpack) {
        put("cpack", cpack);
    }
}
