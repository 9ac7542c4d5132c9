/*
 * Holds int identifiers for animation resources, one public static final field per name. Every
 * value has the same high half, 0x7f04, so only the low 16 bits tell entries apart. Each field is
 * a compile-time constant, so Java copies its value into the classes that read it, and a changed
 * value reaches them only when they are rebuilt.
 */
package com.cm.show;

public final class R$anim {
	public static final int abc_fade_in = 0x7f040000;
	public static final int abc_fade_out = 0x7f040001;
	public static final int abc_grow_fade_in_from_bottom = 0x7f040002;
	public static final int abc_shrink_fade_out_from_bottom = 0x7f040003;
	public static final int abc_slide_in_bottom = 0x7f040004;
	public static final int abc_slide_in_top = 0x7f040005;
	public static final int abc_slide_out_bottom = 0x7f040006;
	public static final int abc_slide_out_top = 0x7f040007;
	public static final int alpha_anim = 0x7f040008;
	public static final int camera_filter_translate = 0x7f040009;
	public static final int menu_bottombar_in = 0x7f04000a;
	public static final int menu_bottombar_out = 0x7f04000b;
	public static final int preview_text_show = 0x7f04000c;
	public static final int scale_out = 0x7f04000d;
	public static final int slide_bottom_in = 0x7f04000e;
	public static final int slide_bottom_out = 0x7f04000f;
    public static final int slide_in_from_bottom = 0x7f040010;
    public static final int slide_in_from_top = 0x7f040011;
    public static final int slide_left_in = 0x7f040012;
    public static final int slide_left_out = 0x7f040013;
    public static final int slide_out_to_bottom = 0x7f040014;
    public static final int slide_out_to_top = 0x7f040015;
    public static final int slide_right_in = 0x7f040016;
    public static final int slide_right_out = 0x7f040017;
	public static final int static_anim = 0x7f040018;
	public static final int zoom_in = 0x7f040019;
	/**
	 * Highest entry: 0x7f04001a minus the shared base 0x7f040000 leaves 0x1a, which is 26, so the
	 * entries run from 0 to 26 in listing order with no gaps.
	 */
	public static final int zoom_out = 0x7f04001a;
}
