/*
 * Lets a ShineBaseHandler target report whether its messages should be dropped.
 */
package com.cm.show.ui.shine;

public interface IShineBaseHandlerTarget {
	boolean isReleased();
}
