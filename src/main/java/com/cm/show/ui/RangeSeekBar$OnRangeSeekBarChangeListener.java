/*
 * Callback that receives the selected minimum and maximum after a range change.
 */
package com.cm.show.ui;

public interface RangeSeekBar$OnRangeSeekBarChangeListener {
	void onRangeChanged(int min, int max);
}
