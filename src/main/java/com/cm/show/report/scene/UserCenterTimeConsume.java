/*
 * Dwell-time scene with act 4 and scenario 5 that reports elapsed milliseconds. It seeds an empty
 * cpack but no refer.
 */
package com.cm.show.report.scene;

public final class UserCenterTimeConsume extends TimeConsumeScene {
	public UserCenterTimeConsume() {
        super((byte) 4);
        setScenario((byte) 5);
        put("cpack", "");
    }
	
	@Override
	public final void report() {
        put("dwelltime", String.valueOf(this.elapsedMillis));
        super.report();
    }
}
