/*
 * Like event with act 5 and a caller-chosen scenario. Setters fill refer, contentid, relation and
 * cpack.
 */
package com.cm.show.report.scene;

public final class VideoLikeScene extends ReportBaseScene {
    public VideoLikeScene(byte scenario) {
        super((byte) 5);
        setScenario(scenario);
    }

    @Override
    public final void report() {
        // Unlike show and click events, eventtime here is in milliseconds and is taken at report
        // time.
        put("eventtime", String.valueOf(System.currentTimeMillis()));
        super.report();
    }

    public final void setRefer(String refer) {
        put("refer", refer);
    }

    public final void setContentId(String contentId) {
        put("contentid", contentId);
    }

    public final void setRelation(byte relation) {
        // The relation is written as a decimal integer, for example 3 becomes "3".
        put("relation", String.valueOf((int) relation));
    }
    
    public final void setCpack(String cpack) {
        put("cpack", cpack);
    }
}
