/*
 * Bridges the consume queue to the report handler. Each consumed object is cast to
 * ParameterBuilder and posted as MSG_ADD, so batching happens on the handler thread rather than on
 * the queue's thread.
 */
package com.cm.show.report;

import android.os.Message;

import com.cm.show.report.base.AsyncConsumeQueue$OnConsumeListener;
import com.cm.show.report.builder.base.ParameterBuilder;

final class ReportConsumeListener implements AsyncConsumeQueue$OnConsumeListener
{
	final ShineReportManager manager;

	ReportConsumeListener(final ShineReportManager manager)
	{
		this.manager = manager;
	}

	@Override
	public final void onConsume(final Object obj)
	{
		ParameterBuilder builder = (ParameterBuilder) obj;
		Message message = manager.handler.obtainMessage(ReportHandler.MSG_ADD);
		message.obj = builder;
		manager.handler.sendMessage(message);
	}
}
