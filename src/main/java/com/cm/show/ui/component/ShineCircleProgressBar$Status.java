/*
 * Declares no members; the bar keeps its status as a raw byte.
 */
package com.cm.show.ui.component;

public final class ShineCircleProgressBar$Status {
}
