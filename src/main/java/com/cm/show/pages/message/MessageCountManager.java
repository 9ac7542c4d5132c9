/*
 * Persistent private-message counters kept in ServiceConfigManager and reported about once a day.
 * Each received batch or sent message adds to a total counter and to either the match counter (gid
 * "50008") or the stranger counter, then checks whether 24 hours have passed since the last
 * report. If so, all six counters go to the infoc reporter as one query-style string and are reset
 * to zero. Both public methods are synchronized on the class, so each read-add-write and each
 * report-and-reset run without interleaving.
 */
package com.cm.show.pages.message;

import com.cm.crash.ServiceConfigManager;
import com.cm.infoc.kinfoc.KInfocClientAssist;

public class MessageCountManager {
	private static final String logTag = MessageCountManager.class
			.getSimpleName();

	public static synchronized void addReceivedCount(int count, String gid) {
		// Zero or negative counts are ignored, and the daily check is skipped as well.
		if (count > 0) {
			long old = ServiceConfigManager.getInstance().getLong(
					"tag_private_message_received_count", 0L);
			ServiceConfigManager.getInstance().putLong(
					"tag_private_message_received_count",
					old + count);
			// Any other gid, null included, goes to the stranger counter.
			if ("50008".equals(gid)) {
				old = ServiceConfigManager.getInstance().getLong(
						"tag_private_message_match_received_count", 0L);
				ServiceConfigManager.getInstance().putLong(
						"tag_private_message_match_received_count",
						old + count);
			} else {
				old = ServiceConfigManager.getInstance().getLong(
						"tag_private_message_stanger_received_count", 0L);
				ServiceConfigManager.getInstance().putLong(
						"tag_private_message_stanger_received_count",
						old + count);
			}
			reportDailyCountsIfDue();
		}
	}

	/**
	 * Counts exactly one sent message per call.
	 */
	public static synchronized void addSentCount(String gid) {
		long old = ServiceConfigManager.getInstance().getLong(
				"tag_private_message_send_count", 0L);
		ServiceConfigManager.getInstance().putLong(
				"tag_private_message_send_count", old + 1);
		if ("50008".equals(gid)) {
			old = ServiceConfigManager.getInstance().getLong(
					"tag_private_message_match_send_count", 0L);
			ServiceConfigManager.getInstance().putLong(
					"tag_private_message_match_send_count", old + 1);
		} else {
			old = ServiceConfigManager.getInstance().getLong(
					"tag_private_message_stanger_send_count", 0L);
			ServiceConfigManager.getInstance().putLong(
					"tag_private_message_stanger_send_count", old + 1);
		}
		reportDailyCountsIfDue();
	}

	/**
	 * Runs only under the class lock, as both callers are synchronized.
	 */
	private static void reportDailyCountsIfDue() {
		long lastTime = ServiceConfigManager.getInstance().getLong(
				"tag_private_message_startwork_time", 0L);
		// Times are in seconds, and a missing start time defaults to 0, so the first call reports
		// at once; last=1000 and now=87399 gives 86399, one short of 86400, so nothing is sent.
		if (System.currentTimeMillis() / 1000 - lastTime >= 24 * 60 * 60) {
			long scount = ServiceConfigManager.getInstance().getLong(
					"tag_private_message_send_count", 0L);
			long rcount = ServiceConfigManager.getInstance().getLong(
					"tag_private_message_received_count", 0L);

			long smatch = ServiceConfigManager.getInstance().getLong(
					"tag_private_message_match_send_count", 0L);
			long rmatch = ServiceConfigManager.getInstance().getLong(
					"tag_private_message_match_received_count", 0L);

			long sstranger = ServiceConfigManager.getInstance().getLong(
					"tag_private_message_stanger_send_count", 0L);
			long mstranger = ServiceConfigManager.getInstance().getLong(
					"tag_private_message_stanger_received_count", 0L);

			// Payload looks like scount=3&rcount=5&smatch=1&rmatch=2&sstranger=2&mstranger=3; each
			// add updates the total and exactly one split counter, so scount = smatch + sstranger.
			StringBuilder builder = new StringBuilder();
			builder.append("scount=").append(scount).append("&rcount=")
					.append(rcount).append("&smatch=").append(smatch)
					.append("&rmatch=").append(rmatch).append("&sstranger=")
					.append(sstranger).append("&mstranger=").append(mstranger);
			final String pl = builder.toString();
			KInfocClientAssist.getInstance().reportData(
					"shine_private_message_count", pl);

			// Zeroed after sending, so each report covers only the period since the previous one.
			ServiceConfigManager.getInstance().putLong(
					"tag_private_message_send_count", 0L);
			ServiceConfigManager.getInstance().putLong(
					"tag_private_message_received_count", 0L);

			ServiceConfigManager.getInstance().putLong(
					"tag_private_message_match_send_count", 0L);
			ServiceConfigManager.getInstance().putLong(
					"tag_private_message_match_received_count", 0L);

			ServiceConfigManager.getInstance().putLong(
					"tag_private_message_stanger_send_count", 0L);
			ServiceConfigManager.getInstance().putLong(
					"tag_private_message_stanger_received_count", 0L);

			// The new window starts from now, not from the previous start time.
			ServiceConfigManager.getInstance().putLong(
					"tag_private_message_startwork_time",
					System.currentTimeMillis() / 1000);
		}
	}
}
