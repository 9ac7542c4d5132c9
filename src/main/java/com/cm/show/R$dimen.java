/*
 * Holds the integer IDs of the app's dimension resources, each a public static final int that code
 * passes to Android resource lookups in place of a size literal. The class has no state or
 * behaviour, and javac inlines every constant into the classes that use it, so they pick up a new
 * value only when rebuilt. Values climb by exactly one in the alphabetical order of the names,
 * from 0x7f090000 to 0x7f09008a, giving 139 distinct IDs under the shared upper half 0x7f09.
 */
package com.cm.show;

/**
 * Accessed statically as R$dimen.name; an ID is only a key, and the size it resolves to, with its
 * unit, is not held in this class.
 */
public final class R$dimen {
    /**
     * The first name alphabetically takes the lowest value, 0x7f090000, and each following entry
     * adds one, so position in the list and value agree throughout this class, unlike the color
     * IDs.
     */
    public static final int abc_action_bar_default_height_material = 0x7f090000;
    public static final int abc_action_bar_default_padding_material = 0x7f090001;
    public static final int abc_action_bar_icon_vertical_padding_material = 0x7f090002;
    public static final int abc_action_bar_progress_bar_size = 0x7f090003;
    /**
     * abc_action_bar_stacked_max_height and abc_action_bar_stacked_tab_max_width are adjacent
     * values, 0x7f090004 and 0x7f090005, but that adjacency is only alphabetical and carries no
     * link between the sizes.
     */
    public static final int abc_action_bar_stacked_max_height = 0x7f090004;
    public static final int abc_action_bar_stacked_tab_max_width = 0x7f090005;
    public static final int abc_action_bar_subtitle_bottom_margin_material = 0x7f090006;
    public static final int abc_action_bar_subtitle_top_margin_material = 0x7f090007;
    public static final int abc_action_button_min_height_material = 0x7f090008;
    public static final int abc_action_button_min_width_material = 0x7f090009;
    public static final int abc_action_button_min_width_overflow_material = 0x7f09000a;
    public static final int abc_button_inset_horizontal_material = 0x7f09000b;
    public static final int abc_button_inset_vertical_material = 0x7f09000c;
    public static final int abc_button_padding_horizontal_material = 0x7f09000d;
    public static final int abc_button_padding_vertical_material = 0x7f09000e;
    /**
     * abc_config_prefDialogWidth keeps mixed case as written; constant names are matched exactly,
     * so every reference must keep this casing.
     */
    public static final int abc_config_prefDialogWidth = 0x7f09000f;
    public static final int abc_control_corner_material = 0x7f090010;
    public static final int abc_control_inset_material = 0x7f090011;
    public static final int abc_control_padding_material = 0x7f090012;
    public static final int abc_dropdownitem_icon_width = 0x7f090013;
    public static final int abc_dropdownitem_text_padding_left = 0x7f090014;
    public static final int abc_dropdownitem_text_padding_right = 0x7f090015;
    public static final int abc_panel_menu_list_width = 0x7f090016;
    public static final int abc_search_view_preferred_width = 0x7f090017;
    public static final int abc_search_view_text_min_width = 0x7f090018;
    public static final int abc_text_size_body_1_material = 0x7f090019;
    public static final int abc_text_size_body_2_material = 0x7f09001a;
    public static final int abc_text_size_button_material = 0x7f09001b;
    public static final int abc_text_size_caption_material = 0x7f09001c;
    public static final int abc_text_size_display_1_material = 0x7f09001d;
    public static final int abc_text_size_display_2_material = 0x7f09001e;
    public static final int abc_text_size_display_3_material = 0x7f09001f;
    public static final int abc_text_size_display_4_material = 0x7f090020;
    public static final int abc_text_size_headline_material = 0x7f090021;
    public static final int abc_text_size_large_material = 0x7f090022;
    public static final int abc_text_size_medium_material = 0x7f090023;
    public static final int abc_text_size_menu_material = 0x7f090024;
    public static final int abc_text_size_small_material = 0x7f090025;
    public static final int abc_text_size_subhead_material = 0x7f090026;
    public static final int abc_text_size_subtitle_material_toolbar = 0x7f090027;
    public static final int abc_text_size_title_material = 0x7f090028;
    public static final int abc_text_size_title_material_toolbar = 0x7f090029;
    /**
     * Index example: battery_status_top_info_area_margin_top is 0x7f09002a, low half 0x2a = 42, so
     * it is the 43rd dimension ID, right after the 42 abc_ entries above it.
     */
    public static final int battery_status_top_info_area_margin_top = 0x7f09002a;
    public static final int camera_bottom_view_height = 0x7f09002b;
    public static final int camera_mid_button_size = 0x7f09002c;
    public static final int camera_navigate_padding = 0x7f09002d;
    public static final int camera_navigate_size = 0x7f09002e;
    public static final int circle_indicator_radius = 0x7f09002f;
    public static final int circle_indicator_stroke_width = 0x7f090030;
    /**
     * The com_facebook_ IDs run from 0x7f090031 to 0x7f090043, nineteen consecutive values, in the
     * same sequence as every other dimension.
     */
    public static final int com_facebook_likeboxcountview_border_radius = 0x7f090031;
    public static final int com_facebook_likeboxcountview_border_width = 0x7f090032;
    public static final int com_facebook_likeboxcountview_caret_height = 0x7f090033;
    public static final int com_facebook_likeboxcountview_caret_width = 0x7f090034;
    public static final int com_facebook_likeboxcountview_text_padding = 0x7f090035;
    public static final int com_facebook_likeboxcountview_text_size = 0x7f090036;
    public static final int com_facebook_likeview_edge_padding = 0x7f090037;
    public static final int com_facebook_likeview_internal_padding = 0x7f090038;
    public static final int com_facebook_likeview_text_size = 0x7f090039;
    public static final int com_facebook_profilepictureview_preset_size_large = 0x7f09003a;
    public static final int com_facebook_profilepictureview_preset_size_normal = 0x7f09003b;
    public static final int com_facebook_profilepictureview_preset_size_small = 0x7f09003c;
    public static final int com_facebook_share_button_compound_drawable_padding = 0x7f09003d;
    public static final int com_facebook_share_button_padding_bottom = 0x7f09003e;
    public static final int com_facebook_share_button_padding_left = 0x7f09003f;
    public static final int com_facebook_share_button_padding_right = 0x7f090040;
    public static final int com_facebook_share_button_padding_top = 0x7f090041;
    public static final int com_facebook_share_button_text_size = 0x7f090042;
    public static final int com_facebook_tooltip_horizontal_padding = 0x7f090043;
    public static final int crop_bottom_height = 0x7f090044;
    public static final int crop_button_width = 0x7f090045;
    public static final int crop_layout_width = 0x7f090046;
    public static final int cross_height = 0x7f090047;
    public static final int detail_page_title_height = 0x7f090048;
    /**
     * The four dialog_fixed_ IDs run 0x7f090049 through 0x7f09004c; the major and minor variants
     * of height and width are separate keys, and which one applies is decided by the code that
     * looks them up, not here.
     */
    public static final int dialog_fixed_height_major = 0x7f090049;
    public static final int dialog_fixed_height_minor = 0x7f09004a;
    public static final int dialog_fixed_width_major = 0x7f09004b;
    public static final int dialog_fixed_width_minor = 0x7f09004c;
    /**
     * disabled_alpha_material_dark and _light are IDs like the rest; what kind of number they
     * resolve to is decided by the resource they point to, not by this class.
     */
    public static final int disabled_alpha_material_dark = 0x7f09004d;
    public static final int disabled_alpha_material_light = 0x7f09004e;
    public static final int edit_avatar_btn_margin_top = 0x7f09004f;
    public static final int edit_avatar_img_margin_top = 0x7f090050;
    public static final int edit_profile_margin_top = 0x7f090051;
    public static final int filter_layout_height = 0x7f090052;
    public static final int header_footer_left_right_padding = 0x7f090053;
    public static final int header_footer_top_bottom_padding = 0x7f090054;
    public static final int home_match_button_margin_top = 0x7f090055;
    public static final int indicator_corner_radius = 0x7f090056;
    public static final int indicator_internal_padding = 0x7f090057;
    public static final int indicator_right_padding = 0x7f090058;
    public static final int loading_progress_length = 0x7f090059;
    public static final int loading_progress_size = 0x7f09005a;
    public static final int loading_progress_width = 0x7f09005b;
    public static final int login_dialog_padding_bottom = 0x7f09005c;
    public static final int login_dialog_tip = 0x7f09005d;
    public static final int login_password_padding = 0x7f09005e;
    /**
     * margin_50 is just a name: 0x7f09005f is an ID, and the size behind it comes from the
     * resource, not from the digits in the name.
     */
    public static final int margin_50 = 0x7f09005f;
    public static final int newbie_ok_height = 0x7f090060;
    public static final int newbie_ok_text_size = 0x7f090061;
    public static final int news_item_padding_h = 0x7f090062;
    /**
     * notification_comment and notification_time below reuse names found among the color IDs but
     * hold different values (0x7f090063 here, 0x7f080049 there), so the class name must be given
     * to pick the right one.
     */
    public static final int notification_comment = 0x7f090063;
    public static final int notification_icon_size = 0x7f090064;
    public static final int notification_right_layout_width = 0x7f090065;
    public static final int notification_time = 0x7f090066;
    public static final int opt_button_height = 0x7f090067;
    public static final int personal_center_item_height = 0x7f090068;
    public static final int personal_red_dot_left = 0x7f090069;
    public static final int personal_top_height = 0x7f09006a;
    /**
     * personal_top_info_max_height and personal_top_info_min_height are two separate IDs one
     * apart; nothing in this class checks that the max resolves to at least the min.
     */
    public static final int personal_top_info_max_height = 0x7f09006b;
    public static final int personal_top_info_min_height = 0x7f09006c;
    public static final int share_btn_icon_size = 0x7f09006d;
    public static final int share_btn_name_tv_top_margin = 0x7f09006e;
    public static final int share_gridview_margin_left = 0x7f09006f;
    public static final int share_progressbar_border = 0x7f090070;
    public static final int share_progressbar_height = 0x7f090071;
    public static final int share_progressbar_width = 0x7f090072;
    public static final int share_title_margin_bottom = 0x7f090073;
    public static final int share_title_margin_top = 0x7f090074;
    /**
     * The nine stickers_ IDs form an unbroken run from 0x7f090075 to 0x7f09007d.
     */
    public static final int stickers_item_border_bg_size = 0x7f090075;
    public static final int stickers_item_download_img_size = 0x7f090076;
    public static final int stickers_item_height = 0x7f090077;
    public static final int stickers_item_img_size = 0x7f090078;
    public static final int stickers_item_margin_right = 0x7f090079;
    public static final int stickers_item_spacing = 0x7f09007a;
    public static final int stickers_padding_left = 0x7f09007b;
    public static final int stickers_progressbar_width = 0x7f09007c;
    public static final int stickers_tip_width = 0x7f09007d;
    public static final int tabs_height = 0x7f09007e;
    public static final int tag_collect_animationDown = 0x7f09007f;
    public static final int tag_collect_title_height = 0x7f090080;
    public static final int tag_icon_margin = 0x7f090081;
    public static final int tag_icon_width = 0x7f090082;
    /**
     * thumnail_default_height and thumnail_default_width are spelled this way in the field names,
     * and references must use that spelling.
     */
    public static final int thumnail_default_height = 0x7f090083;
    public static final int thumnail_default_width = 0x7f090084;
    public static final int top_padding_right = 0x7f090085;
    public static final int upload_video_progress_height = 0x7f090086;
    public static final int upload_video_right_img_height = 0x7f090087;
    public static final int user_filter_gender_divider_width = 0x7f090088;
    public static final int user_filter_gender_radius = 0x7f090089;
    /**
     * viewpager_header_height is the last and highest dimension ID, 0x7f09008a; its low half 0x8a
     * = 138 confirms 139 entries counted from zero.
     */
    public static final int viewpager_header_height = 0x7f09008a;
}
