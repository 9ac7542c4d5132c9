/*
 * Record event with act 9 and no scenario, stamped with eventtime in milliseconds on report.
 */
package com.cm.show.report.scene;

public final class RecordScene extends ReportBaseScene {

	public RecordScene() {
		super((byte) 9);
	}

	@Override
	public final void report() {
		put("eventtime", String.valueOf(System.currentTimeMillis()));
		super.report();
	}
}
