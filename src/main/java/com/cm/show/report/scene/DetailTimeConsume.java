/*
 * Dwell-time scene with act 4 and scenario 6 that reports elapsed milliseconds as dwelltime. It
 * seeds no refer or cpack.
 */
package com.cm.show.report.scene;

public final class DetailTimeConsume extends TimeConsumeScene {
	public DetailTimeConsume() {
        super((byte) 4);
        setScenario((byte) 6);
    }
	
	@Override
	public final void report() {
        put("dwelltime", String.valueOf(this.elapsedMillis));
        super.report();
    }
}
