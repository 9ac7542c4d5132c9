/*
 * Comment event with act 6 and a scenario chosen by the caller. Setters fill refer, contentid,
 * relation, content and cpack, and report stamps the current time in milliseconds as eventtime
 * before enqueueing.
 */
package com.cm.show.report.scene;

public final class CommentScene extends ReportBaseScene {
	
	public CommentScene(byte scenario) {
	    super((byte) 6);
	    setScenario(scenario);
	}
	
    @Override
    public final void report() {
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
        // The relation is written as its decimal integer, for example 3 becomes "3".
        put("relation", String.valueOf((int) relation));
    }

    public final void setContent(String content) {
        put("content", content);
    }
    
    public final void setCpack(String cpack) {
        put("cpack", cpack);
    }
}
