/*
 * Declares the integer IDs that stand for the app's color resources, one public static final int
 * per name, for code to pass to Android resource lookups instead of a literal. The class holds no
 * state and no logic. Each field is a compile-time constant, so javac copies its value into every
 * class that reads it, and a changed value only reaches those classes after they are recompiled.
 * Across the whole list the values run from 0x7f080000 to 0x7f080087, each number used exactly
 * once, all sharing the upper half 0x7f08.
 */
package com.cm.show;

/**
 * Only static constants live here, so callers read them as R$color.name and never need an
 * instance; the class is final, so it can't be subclassed to add or shadow IDs.
 */
public final class R$color {
    /**
     * Numeric order doesn't follow the alphabetical order of names: this first entry is
     * 0x7f08007e, above white's 0x7f08007d at the end, while the third entry holds the lowest
     * value, so code must not derive one ID from another by adding offsets.
     */
    public static final int abc_background_cache_hint_selector_material_dark = 0x7f08007e;
    public static final int abc_background_cache_hint_selector_material_light = 0x7f08007f;
    /**
     * 0x7f080000 is the smallest value in the class; its low half 0x0000 is the start of the run.
     */
    public static final int abc_input_method_navigation_guard = 0x7f080000;
    public static final int abc_primary_text_disable_only_material_dark = 0x7f080080;
    public static final int abc_primary_text_disable_only_material_light = 0x7f080081;
    public static final int abc_primary_text_material_dark = 0x7f080082;
    public static final int abc_primary_text_material_light = 0x7f080083;
    /**
     * abc_search_url_text (low half 0x84) and the three abc_search_url_text_ entries below it
     * (0x01 to 0x03) are separate IDs with unrelated numbers, so a shared name prefix says nothing
     * about adjacency.
     */
    public static final int abc_search_url_text = 0x7f080084;
    public static final int abc_search_url_text_normal = 0x7f080001;
    public static final int abc_search_url_text_pressed = 0x7f080002;
    public static final int abc_search_url_text_selected = 0x7f080003;
    public static final int abc_secondary_text_material_dark = 0x7f080085;
    public static final int abc_secondary_text_material_light = 0x7f080086;
    public static final int accent_material_dark = 0x7f080004;
    public static final int accent_material_light = 0x7f080005;
    public static final int alpha_white = 0x7f080006;
    public static final int background_floating_material_dark = 0x7f080007;
    public static final int background_floating_material_light = 0x7f080008;
    public static final int background_material_dark = 0x7f080009;
    public static final int background_material_light = 0x7f08000a;
    /**
     * black has low half 0x000b, which is 11, the twelfth value from 0x7f080000; pure_black
     * further down is a distinct ID, 0x7f08005b, so the two can't be swapped without changing
     * which resource is looked up.
     */
    public static final int black = 0x7f08000b;
    public static final int bright_foreground_disabled_material_dark = 0x7f08000c;
    public static final int bright_foreground_disabled_material_light = 0x7f08000d;
    public static final int bright_foreground_inverse_material_dark = 0x7f08000e;
    public static final int bright_foreground_inverse_material_light = 0x7f08000f;
    public static final int bright_foreground_material_dark = 0x7f080010;
    public static final int bright_foreground_material_light = 0x7f080011;
    public static final int btn_favor_normal = 0x7f080012;
    public static final int btn_favor_pressed = 0x7f080013;
    public static final int button_material_dark = 0x7f080014;
    public static final int button_material_light = 0x7f080015;
    public static final int camera_activity_bg = 0x7f080016;
    public static final int choose_tag = 0x7f080017;
    public static final int circle_indicator_fill_color = 0x7f080018;
    public static final int circle_indicator_page_color = 0x7f080019;
    /**
     * The com_facebook_ entries sit in the same consecutive run as the rest (0x7f08001a to
     * 0x7f080026, thirteen IDs) and are resolved the same way; the prefix alters nothing in
     * lookup.
     */
    public static final int com_facebook_blue = 0x7f08001a;
    public static final int com_facebook_button_background_color = 0x7f08001b;
    public static final int com_facebook_button_background_color_disabled = 0x7f08001c;
    public static final int com_facebook_button_background_color_pressed = 0x7f08001d;
    public static final int com_facebook_button_like_background_color_selected = 0x7f08001e;
    public static final int com_facebook_button_login_silver_background_color = 0x7f08001f;
    public static final int com_facebook_button_login_silver_background_color_pressed = 0x7f080020;
    public static final int com_facebook_button_send_background_color = 0x7f080021;
    public static final int com_facebook_button_send_background_color_pressed = 0x7f080022;
    public static final int com_facebook_likeboxcountview_border_color = 0x7f080023;
    public static final int com_facebook_likeboxcountview_text_color = 0x7f080024;
    public static final int com_facebook_likeview_text_color = 0x7f080025;
    public static final int com_facebook_share_button_text_color = 0x7f080026;
    public static final int detail_favor = 0x7f080027;
    public static final int detail_page_bg = 0x7f080028;
    public static final int detail_page_bottom_divider_color = 0x7f080029;
    public static final int detail_white = 0x7f08002a;
    public static final int dialog_title_color = 0x7f08002b;
    public static final int dim_foreground_disabled_material_dark = 0x7f08002c;
    public static final int dim_foreground_disabled_material_light = 0x7f08002d;
    public static final int dim_foreground_material_dark = 0x7f08002e;
    public static final int dim_foreground_material_light = 0x7f08002f;
    public static final int earthy_yellow = 0x7f080030;
    public static final int email_auto_complete_item_pressed_color = 0x7f080031;
    public static final int gender_checked_color = 0x7f080032;
    public static final int gender_unchecked_color = 0x7f080033;
    public static final int green_light_color = 0x7f080034;
    public static final int highlighted_text_material_dark = 0x7f080035;
    public static final int highlighted_text_material_light = 0x7f080036;
    public static final int hint_foreground_material_dark = 0x7f080037;
    public static final int hint_foreground_material_light = 0x7f080038;
    public static final int holo_green_dark = 0x7f080039;
    public static final int holo_red_light = 0x7f08003a;
    public static final int indicator_stroke_color = 0x7f08003b;
    public static final int light_blue = 0x7f08003c;
    public static final int light_gray = 0x7f08003d;
    public static final int light_gray_hint = 0x7f08003e;
    public static final int link_text_material_dark = 0x7f08003f;
    public static final int link_text_material_light = 0x7f080040;
    public static final int main_backup_view_bottom_bg = 0x7f080041;
    public static final int material_blue_grey_800 = 0x7f080042;
    public static final int material_blue_grey_900 = 0x7f080043;
    public static final int material_blue_grey_950 = 0x7f080044;
    public static final int material_deep_teal_200 = 0x7f080045;
    public static final int material_deep_teal_500 = 0x7f080046;
    /**
     * myTransparent (0x7f080047) and transparent (0x7f080079) are different IDs; nothing here says
     * they resolve to the same color, so treat them as unrelated.
     */
    public static final int myTransparent = 0x7f080047;
    public static final int notification_center_bg = 0x7f080048;
    public static final int notification_comment = 0x7f080049;
    public static final int notification_time = 0x7f08004a;
    public static final int personal_center_black = 0x7f08004b;
    public static final int personal_center_divider_line = 0x7f08004c;
    /**
     * This entry breaks the sequence: its neighbours hold 0x7f08004c and 0x7f08004d, while it
     * takes 0x7f080087, the largest value in the class.
     */
    public static final int personal_center_edit_selector = 0x7f080087;
    public static final int personal_center_icon_circle = 0x7f08004d;
    public static final int personal_center_light_gray = 0x7f08004e;
    public static final int personal_center_username = 0x7f08004f;
    public static final int popwindow_item_clicked = 0x7f080050;
    public static final int pressed_mask = 0x7f080051;
    public static final int primary_dark_material_dark = 0x7f080052;
    public static final int primary_dark_material_light = 0x7f080053;
    public static final int primary_material_dark = 0x7f080054;
    public static final int primary_material_light = 0x7f080055;
    public static final int primary_text_default_material_dark = 0x7f080056;
    public static final int primary_text_default_material_light = 0x7f080057;
    public static final int primary_text_disabled_material_dark = 0x7f080058;
    public static final int primary_text_disabled_material_light = 0x7f080059;
    public static final int progress_bar_color = 0x7f08005a;
    public static final int pure_black = 0x7f08005b;
    public static final int red = 0x7f08005c;
    /**
     * Names such as registe_policy_url_color and register_line_gary1 below are spelled as callers
     * reference them; renaming a field here alone breaks compilation wherever the old name is
     * used.
     */
    public static final int registe_policy_url_color = 0x7f08005d;
    public static final int register_invalid_tip_color = 0x7f08005e;
    public static final int register_line_gary1 = 0x7f08005f;
    public static final int register_line_gray2 = 0x7f080060;
    /**
     * Paired _dark and _light entries, such as these two ripple_material IDs, are separate values
     * one apart (0x7f080061 and 0x7f080062); choosing between them is left to the caller, as
     * nothing in this class selects one.
     */
    public static final int ripple_material_dark = 0x7f080061;
    public static final int ripple_material_light = 0x7f080062;
    public static final int roidapp_imagelib_camera_btn_press_bg = 0x7f080063;
    public static final int secondary_text_default_material_dark = 0x7f080064;
    public static final int secondary_text_default_material_light = 0x7f080065;
    public static final int secondary_text_disabled_material_dark = 0x7f080066;
    public static final int secondary_text_disabled_material_light = 0x7f080067;
    public static final int select_country_code_item_color = 0x7f080068;
    public static final int select_country_item_divider_color = 0x7f080069;
    public static final int select_country_name_item_color = 0x7f08006a;
    public static final int shine_green = 0x7f08006b;
    public static final int shine_register_line_selected = 0x7f08006c;
    public static final int shine_register_line_unselected = 0x7f08006d;
    public static final int shine_yellow = 0x7f08006e;
    public static final int shine_yellow_disabled = 0x7f08006f;
    public static final int show_star_dialog_btn = 0x7f080070;
    public static final int show_star_dialog_content = 0x7f080071;
    public static final int switch_thumb_normal_material_dark = 0x7f080072;
    public static final int switch_thumb_normal_material_light = 0x7f080073;
    public static final int tag_collect_bg = 0x7f080074;
    public static final int tag_collect_tip_black = 0x7f080075;
    public static final int tag_collect_title_bg = 0x7f080076;
    public static final int tag_collect_title_text_white = 0x7f080077;
    public static final int title_top = 0x7f080078;
    public static final int transparent = 0x7f080079;
    public static final int upload_progress_bar = 0x7f08007a;
    public static final int user_filter_gray = 0x7f08007b;
    public static final int user_filter_result_header_pressed = 0x7f08007c;
    /**
     * white ends the alphabetical list at 0x7f08007d; counting from 0x7f080000 that is the 126th
     * value, and the ten higher numbers up to 0x7f080087 belong to the out-of-order abc_ entries
     * near the top and personal_center_edit_selector.
     */
    public static final int white = 0x7f08007d;
}
