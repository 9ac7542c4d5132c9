/*
 * A marker interface with no methods, implemented by ChangeableRelativeLayout.
 */
package com.cm.show.ui.base;

public interface SizeChangedNotifier {
}
