/*
 * Message event with act 8 and scenario 7, stamped with eventtime in milliseconds on report.
 */
package com.cm.show.report.scene;

public final class MessageScene extends ReportBaseScene {

	public MessageScene() {
		super((byte) 8);
		setScenario((byte) 7);
	}

	@Override
	public final void report() {
		put("eventtime", String.valueOf(System.currentTimeMillis()));
		super.report();
	}
}
