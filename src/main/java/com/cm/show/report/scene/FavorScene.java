/*
 * Favor event with act 7 and a caller-chosen scenario. Report stamps eventtime in milliseconds.
 */
package com.cm.show.report.scene;

public final class FavorScene extends ReportBaseScene {
	public FavorScene(byte scenario) {
		super((byte) 7);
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
	
	public final void setRelation(byte relation) {
        // The byte is widened to int here, so 2 becomes "2", the same as the explicit cast in the
        // comment scene.
        put("relation", String.valueOf(relation));
    }
	
	public final void setCpack(String cpack) {
        put("cpack", cpack);
    }
}
