/*
 * Holds two int codes, 1 and 2, passed to the activity's setEditState for the nickname field.
 */
package com.cm.show.ui.act.register;

/**
 * 以 int 常量表示的枚举值
 */
final class AvatarEditState {
	public static final int TYPE_FIRST  = 1;
	public static final int TYPE_SECOND = 2;

	private static final int[] TYPES = new int[] { TYPE_FIRST, TYPE_SECOND };

	protected AvatarEditState() {
	}
}
