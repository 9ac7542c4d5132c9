/*
 * When the queue's consumer thread exits, posts MSG_FLUSH so that builders still pending are sent
 * from the handler thread.
 */
package com.cm.show.report;

import com.cm.show.report.base.AsyncConsumeQueue$OnThreadStateListener;

final class ThreadIdleListener implements AsyncConsumeQueue$OnThreadStateListener
{
	final ShineReportManager manager;

	ThreadIdleListener(final ShineReportManager manager)
	{
		this.manager = manager;
	}

	@Override
	public final void onThreadExit()
	{
		manager.handler.sendEmptyMessage(ReportHandler.MSG_FLUSH);
	}
}
