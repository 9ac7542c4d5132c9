/*
 * Holds the time ranges, in microseconds, that are cut from the output; each CropInfo orders
 * itself by its start time.
 */
package com.cm.show.media.process.engine;

import java.util.ArrayList;

public class VideoTimeLineCroper {
	ArrayList<CropInfo> cropInfos = new ArrayList<CropInfo>();

	public static class CropInfo implements Comparable {
		public long startTime;
		public long endTime;

		@Override
		public int compareTo(Object o) {
			return (int) (startTime - ((CropInfo) o).startTime);
		}
	}
}
