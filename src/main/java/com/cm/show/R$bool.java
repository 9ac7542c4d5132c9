/*
 * Holds eight int identifiers for boolean resources with base 0x7f070000. Their low indexes run
 * from 0 to 7 in listing order.
 */
package com.cm.show;

public final class R$bool {
	public static final int abc_action_bar_embed_tabs = 0x7f070000;
	public static final int abc_action_bar_embed_tabs_pre_jb = 0x7f070001;
	public static final int abc_action_bar_expanded_action_views_exclusive = 0x7f070002;
	public static final int abc_config_actionMenuItemAllCaps = 0x7f070003;
	public static final int abc_config_allowActionMenuItemTextWithIcon = 0x7f070004;
	public static final int abc_config_showMenuShortcutsWhenKeyboardPresent = 0x7f070005;
	public static final int circle_indicator_centered = 0x7f070006;
	/**
	 * Last entry, 0x07, the eighth of eight.
	 */
	public static final int circle_indicator_snap = 0x7f070007;
}
