/*
 * Maps each layout resource name to the int ID that inflation and setContentView calls take, with
 * one public static final constant per layout. Every ID has the form 0xPPTTEEEE: the package byte
 * is 0x7f, the type byte for layouts is 0x03, and the low 16 bits are the entry index. The entries
 * run without gaps from 0x0000 to 0x00f6, so the class holds 247 layouts. Names and indexes both
 * ascend down the list. The class is final and holds only constants, so it has no state and needs
 * no call order.
 */
package com.cm.show;

/**
 * Callers read these fields as R$layout.name. The fields are static final int constants, so javac
 * copies each value into every class that reads it. A changed ID therefore reaches only the
 * callers that are recompiled against this class.
 */
public final class R$layout {
    /**
     * This is entry index 0 of type 0x03: 0x7f030000 splits into package 0x7f, type 0x03 and entry
     * 0x0000. Names are ordered as plain strings, so the abc_ group sorts first. After the shared
     * 'a', its 'b' comes before the 'c' of account_ and activity_.
     */
    public static final int abc_action_bar_title_item=0x7f030000;
    public static final int abc_action_bar_up_container=0x7f030001;
    public static final int abc_action_bar_view_list_nav_layout=0x7f030002;
    public static final int abc_action_menu_item_layout=0x7f030003;
    public static final int abc_action_menu_layout=0x7f030004;
    public static final int abc_action_mode_bar=0x7f030005;
    public static final int abc_action_mode_close_item_material=0x7f030006;
    public static final int abc_activity_chooser_view=0x7f030007;
    public static final int abc_activity_chooser_view_list_item=0x7f030008;
    public static final int abc_expanded_menu_layout=0x7f030009;
    public static final int abc_list_menu_item_checkbox=0x7f03000a;
    public static final int abc_list_menu_item_icon=0x7f03000b;
    public static final int abc_list_menu_item_layout=0x7f03000c;
    public static final int abc_list_menu_item_radio=0x7f03000d;
    public static final int abc_popup_menu_item_layout=0x7f03000e;
    public static final int abc_screen_content_include=0x7f03000f;
    public static final int abc_screen_simple=0x7f030010;
    /**
     * Names are compared character by character, so a name that is a prefix of another sorts ahead
     * of it. Here abc_screen_simple (0x10) comes just before abc_screen_simple_overlay_action_mode
     * (0x11).
     */
    public static final int abc_screen_simple_overlay_action_mode=0x7f030011;
    public static final int abc_screen_toolbar=0x7f030012;
    public static final int abc_search_dropdown_item_icons_2line=0x7f030013;
    public static final int abc_search_view=0x7f030014;
    public static final int abc_simple_dropdown_hint=0x7f030015;
    /**
     * Indexes follow name order, not the order in which layouts were added. A new layout whose
     * name sorts before this one would push account_password_layout from 0x7f030016 to 0x7f030017,
     * and every later entry would shift by one as well. Read these values through the fields at
     * run time, and never store the raw numbers in files, preferences or network data.
     */
    public static final int account_password_layout=0x7f030016;
    public static final int activity_big_icon=0x7f030017;
    public static final int activity_choose_interest_tag=0x7f030018;
    public static final int activity_crop_round_image_activity=0x7f030019;
    public static final int activity_draft_preview=0x7f03001a;
    public static final int activity_edit_avator=0x7f03001b;
    public static final int activity_hot_rank=0x7f03001c;
    public static final int activity_login=0x7f03001d;
    public static final int activity_message=0x7f03001e;
    public static final int activity_notification=0x7f03001f;
    public static final int activity_notification_favor=0x7f030020;
    public static final int activity_notification_likes=0x7f030021;
    public static final int activity_privacy_setting=0x7f030022;
    public static final int activity_register_select_country=0x7f030023;
    public static final int activity_register_user_info=0x7f030024;
    public static final int activity_search=0x7f030025;
    public static final int activity_send_favor=0x7f030026;
    public static final int activity_session=0x7f030027;
    public static final int activity_share=0x7f030028;
    public static final int activity_topuser=0x7f030029;
    /**
     * activity_webshell is at 0x2a = 42 and address_activity is at 0x2b = 43, a step of one per
     * entry. The index of any field equals its position in this list, counted from zero.
     */
    public static final int activity_webshell=0x7f03002a;
    public static final int address_activity=0x7f03002b;
    public static final int camera_activity=0x7f03002c;
    public static final int change_cover_tip=0x7f03002d;
    public static final int chat_block_user_dialog=0x7f03002e;
    public static final int chat_un_match_tip=0x7f03002f;
    public static final int choose_interest_tag=0x7f030030;
    public static final int choose_tag_activity=0x7f030031;
    public static final int choose_tag_item=0x7f030032;
    public static final int city_fragment=0x7f030033;
    public static final int city_list_item=0x7f030034;
    public static final int collect_activity_tag_main=0x7f030035;
    public static final int collect_fragment_list_view=0x7f030036;
    public static final int collect_tag_card_item=0x7f030037;
    /**
     * Layouts that come from libraries, such as com_facebook_activity_layout, share the 0x7f
     * package byte with the app's own layouts. As the values show, they also share one continuous
     * index sequence.
     */
    public static final int com_facebook_activity_layout=0x7f030038;
    public static final int com_facebook_login_fragment=0x7f030039;
    public static final int com_facebook_tooltip_bubble=0x7f03003a;
    public static final int comment_activity=0x7f03003b;
    public static final int comment_delete_menu=0x7f03003c;
    public static final int comment_header_view=0x7f03003d;
    public static final int comment_reply_delete_menu=0x7f03003e;
    public static final int country_fragment=0x7f03003f;
    public static final int country_list_item=0x7f030040;
    public static final int custom_toast_layout=0x7f030041;
    public static final int delete_session_dialog=0x7f030042;
    public static final int detail_activity=0x7f030043;
    public static final int detail_default_imageview=0x7f030044;
    public static final int detail_facebook_hint=0x7f030045;
    public static final int detail_header_video=0x7f030046;
    /**
     * Trailing digits sort as characters, so detail_header_view1 (0x47) sits just before
     * detail_header_view2 (0x48). A name like detail_header_view10 would land between these two
     * rather than after them.
     */
    public static final int detail_header_view1=0x7f030047;
    public static final int detail_header_view2=0x7f030048;
    public static final int detail_list_item=0x7f030049;
    public static final int detail_shine_delete_dialog=0x7f03004a;
    public static final int detail_title_bar=0x7f03004b;
    public static final int dialog_base_layout=0x7f03004c;
    public static final int dialog_choose_avatar=0x7f03004d;
    public static final int dialog_login_facebook=0x7f03004e;
    public static final int dialog_one_button=0x7f03004f;
    public static final int dialog_share_processing_video=0x7f030050;
    public static final int dialog_share_to_facebook=0x7f030051;
    public static final int dialog_show_star=0x7f030052;
    public static final int dialog_stickers_disable=0x7f030053;
    public static final int dialog_stickers_unlocked=0x7f030054;
    public static final int dialog_unlock_stickers=0x7f030055;
    public static final int dialog_update=0x7f030056;
    public static final int draft_act_layout=0x7f030057;
    public static final int draft_item_layout=0x7f030058;
    public static final int draft_pair_layout=0x7f030059;
    public static final int email_verify_item=0x7f03005a;
    public static final int facebook_permission_hint=0x7f03005b;
    public static final int favor_list_empty_view=0x7f03005c;
    public static final int feedback_activity=0x7f03005d;
    public static final int first_login_activity=0x7f03005e;
    /**
     * fragment_email_login at 0x5f is entry 95 but the 96th field, because counting starts at
     * zero. Keep this offset in mind when mapping a hex value back to a field.
     */
    public static final int fragment_email_login=0x7f03005f;
    public static final int fragment_phone_login=0x7f030060;
    public static final int gender_modify_tip_dialog=0x7f030061;
    public static final int gender_radio_button_view=0x7f030062;
    public static final int gps_check_dialog=0x7f030063;
    public static final int guide_view_pager=0x7f030064;
    /**
     * All layout IDs here share the prefix 0x7f03. Masking any of them with 0xffff0000 gives
     * 0x7f030000; for example, 0x7f030065 & 0xffff0000 = 0x7f030000. Only the low 16 bits tell one
     * layout from another.
     */
    public static final int hot_rank_category_card_view=0x7f030065;
    public static final int hot_rank_category_view=0x7f030066;
    public static final int hot_rank_item_view=0x7f030067;
    public static final int hot_rank_list_view_header=0x7f030068;
    public static final int hot_rank_num_view=0x7f030069;
    public static final int hot_rank_pair_item_view=0x7f03006a;
    public static final int hot_rank_title_bar_layout=0x7f03006b;
    public static final int index_activity=0x7f03006c;
    public static final int interest_tag_editor_layout=0x7f03006d;
    public static final int item_choose_tag_layout=0x7f03006e;
    public static final int item_notification_likes=0x7f03006f;
    public static final int like_list_empty_view=0x7f030070;
    public static final int list_item_friend=0x7f030071;
    public static final int list_item_message_other_text=0x7f030072;
    public static final int list_item_message_self_text=0x7f030073;
    public static final int list_item_message_tips_text=0x7f030074;
    public static final int list_item_stranger=0x7f030075;
    public static final int list_item_stranger_header=0x7f030076;
    public static final int login_bottom_layout=0x7f030077;
    public static final int login_input_code_layout=0x7f030078;
    public static final int login_pager_indicator_view=0x7f030079;
    /**
     * The numbered login_viewpager_N_layout entries take 0x7a to 0x7e in digit order.
     * login_viewpager_layout follows at 0x7f because the digits '0' to '9' sort before the letter
     * 'l'.
     */
    public static final int login_viewpager_0_layout=0x7f03007a;
    public static final int login_viewpager_1_layout=0x7f03007b;
    public static final int login_viewpager_2_layout=0x7f03007c;
    public static final int login_viewpager_3_layout=0x7f03007d;
    public static final int login_viewpager_4_layout=0x7f03007e;
    public static final int login_viewpager_layout=0x7f03007f;
    public static final int logout_tip=0x7f030080;
    public static final int main_act_navigate_layout=0x7f030081;
    public static final int main_act_tab_view_layout=0x7f030082;
    /**
     * main_activity (0x83) sorts after main_act_navigate_layout and main_act_tab_view_layout.
     * After the shared "main_act", the underscore (0x5f) is lower than the 'i' of "activity"
     * (0x69).
     */
    public static final int main_activity=0x7f030083;
    public static final int main_following_face_card_wall_item=0x7f030084;
    public static final int main_following_recommend_card_wall_item=0x7f030085;
    public static final int main_fragment=0x7f030086;
    public static final int main_pager_content_flipped=0x7f030087;
    public static final int main_pager_tab=0x7f030088;
    public static final int main_personal_footer_view=0x7f030089;
    public static final int main_personal_fragment=0x7f03008a;
    public static final int main_personal_header_view=0x7f03008b;
    public static final int main_personal_list_item_info=0x7f03008c;
    public static final int main_personal_list_item_video=0x7f03008d;
    public static final int main_personal_list_item_video_pair=0x7f03008e;
    public static final int main_shine_pager_layout=0x7f03008f;
    public static final int match_float_btn_view=0x7f030090;
    public static final int message_tag_item=0x7f030091;
    public static final int messenger_button_send_blue_large=0x7f030092;
    public static final int messenger_button_send_blue_round=0x7f030093;
    public static final int messenger_button_send_blue_small=0x7f030094;
    public static final int messenger_button_send_white_large=0x7f030095;
    public static final int messenger_button_send_white_round=0x7f030096;
    public static final int messenger_button_send_white_small=0x7f030097;
    public static final int mp4_fragment=0x7f030098;
    /**
     * mp4_fragment (0x98) and mp4_fragment_gl (0x99) are separate layouts with separate IDs.
     * Passing one where the other is meant still compiles, because both are plain ints. Nothing in
     * the type system checks which layout, or even which resource type, an int names.
     */
    public static final int mp4_fragment_gl=0x7f030099;
    public static final int mp4_preview_fragment=0x7f03009a;
    public static final int notification_msg_contentview=0x7f03009b;
    public static final int notification_msg_layout_im=0x7f03009c;
    public static final int personal_center_content_layout=0x7f03009d;
    public static final int personal_center_header_empty_layout=0x7f03009e;
    public static final int personal_center_header_layout=0x7f03009f;
    public static final int personal_center_layout=0x7f0300a0;
    public static final int personal_center_sticky_title_bar=0x7f0300a1;
    public static final int personal_center_tag_add_layout=0x7f0300a2;
    public static final int personal_center_tag_normal_layout=0x7f0300a3;
    public static final int personal_detail_empty_view=0x7f0300a4;
    public static final int personal_follow_act_layout=0x7f0300a5;
    public static final int personal_follow_list_item=0x7f0300a6;
    public static final int personal_horizontal_list_item=0x7f0300a7;
    public static final int personal_list_foot_view=0x7f0300a8;
    public static final int personal_notification_comment_item=0x7f0300a9;
    public static final int personal_notification_follow_item=0x7f0300aa;
    public static final int personal_notification_header_view=0x7f0300ab;
    public static final int personal_notification_like_item=0x7f0300ac;
    public static final int personal_notification_reply_item=0x7f0300ad;
    public static final int personal_notification_submit_failed_item=0x7f0300ae;
    public static final int personal_top_info=0x7f0300af;
    public static final int personal_top_info_detail=0x7f0300b0;
    public static final int personal_video_act_empty_layout=0x7f0300b1;
    public static final int personal_video_act_layout=0x7f0300b2;
    public static final int personal_video_choose_act_layout=0x7f0300b3;
    public static final int personal_video_choose_webp_view=0x7f0300b4;
    public static final int personal_video_webp_pair_view=0x7f0300b5;
    public static final int personal_video_webp_view=0x7f0300b6;
    public static final int phone_account_password_layout=0x7f0300b7;
    /**
     * The package byte 0x7f keeps the sign bit clear, so every ID here is a positive int. For
     * example, 0x7f0300b8 = 2130706432 + 196608 + 184 = 2130903224. The 16-bit entry field allows
     * up to 65536 layouts, and this list reaches only 0xf6.
     */
    public static final int photostrim_tag_activity_phototrim_loading=0x7f0300b8;
    public static final int photostrim_tag_cm_progress_bar=0x7f0300b9;
    public static final int photostrim_tag_email_auto_complete_textview_item_layout=0x7f0300ba;
    public static final int private_list_head_view=0x7f0300bb;
    public static final int pull_to_refresh_header_horizontal=0x7f0300bc;
    public static final int pull_to_refresh_header_vertical=0x7f0300bd;
    public static final int register_btm_btn_layout=0x7f0300be;
    public static final int register_invalid_tip=0x7f0300bf;
    public static final int search_bar_view=0x7f0300c0;
    public static final int search_result_item_view=0x7f0300c1;
    public static final int select_country_item=0x7f0300c2;
    public static final int session_list_empty_view=0x7f0300c3;
    public static final int setting_activity=0x7f0300c4;
    public static final int share_button_item=0x7f0300c5;
    public static final int shine_account_verify_act_layout=0x7f0300c6;
    public static final int shine_act_custom_title_layout=0x7f0300c7;
    public static final int shine_card_upload_view=0x7f0300c8;
    public static final int shine_card_view_activity=0x7f0300c9;
    public static final int shine_card_view_camera=0x7f0300ca;
    public static final int shine_card_view_linear_frame=0x7f0300cb;
    public static final int shine_card_view_tag=0x7f0300cc;
    public static final int shine_card_view_webp=0x7f0300cd;
    public static final int shine_edit_country_dialog=0x7f0300ce;
    public static final int shine_emoji_grid_icon_view=0x7f0300cf;
    public static final int shine_emoji_grid_view=0x7f0300d0;
    public static final int shine_favor_btn_guide_layout=0x7f0300d1;
    public static final int shine_get_identifying_code_act_layout=0x7f0300d2;
    public static final int shine_list_camera_view=0x7f0300d3;
    public static final int shine_list_normal_view=0x7f0300d4;
    public static final int shine_message_input_view=0x7f0300d5;
    public static final int shine_rate_dialog_layout=0x7f0300d6;
    public static final int shine_register_login_email_layout=0x7f0300d7;
    public static final int shine_register_login_phone_layout=0x7f0300d8;
    public static final int shine_reset_password_act_layout=0x7f0300d9;
    public static final int shine_reset_phone_password_act_layout=0x7f0300da;
    public static final int shine_verify_identifying_code_act_layout=0x7f0300db;
    /**
     * Library layouts are not grouped apart from the app's own.
     * support_simple_spinner_dropdown_item at 0xdc falls where its name sorts, between the shine_
     * and tag_ entries.
     */
    public static final int support_simple_spinner_dropdown_item=0x7f0300dc;
    public static final int tag_icon_view=0x7f0300dd;
    public static final int timer_layout=0x7f0300de;
    public static final int top_rank_enter_layout=0x7f0300df;
    public static final int topuser_header_view=0x7f0300e0;
    public static final int topuser_item_view=0x7f0300e1;
    public static final int upload_video_status_layout=0x7f0300e2;
    public static final int user_center_cover_view=0x7f0300e3;
    public static final int user_center_fragment=0x7f0300e4;
    public static final int user_center_fragment_menu_layout=0x7f0300e5;
    public static final int user_center_header_view=0x7f0300e6;
    public static final int user_center_tag_normal_layout=0x7f0300e7;
    public static final int user_center_webp_view=0x7f0300e8;
    public static final int user_edit_activity=0x7f0300e9;
    public static final int user_filter_activity_layout=0x7f0300ea;
    public static final int user_filter_enter_card_layout=0x7f0300eb;
    public static final int user_filter_result_act_layout=0x7f0300ec;
    public static final int user_filter_result_act_list_header_view=0x7f0300ed;
    public static final int user_first_login_act_btn_grp_layout=0x7f0300ee;
    public static final int user_first_login_act_logo_layout=0x7f0300ef;
    public static final int user_match_anim_view=0x7f0300f0;
    public static final int user_match_view=0x7f0300f1;
    public static final int user_register_tip=0x7f0300f2;
    public static final int user_top_layout=0x7f0300f3;
    /**
     * The last three entries end the sequence at 0xf6 = 246. A new layout whose name sorts after
     * xlistview_header_view would take 0x7f0300f7 and leave every existing ID unchanged, unlike a
     * layout inserted earlier in the order.
     */
    public static final int xlistview_footer=0x7f0300f4;
    public static final int xlistview_header=0x7f0300f5;
    public static final int xlistview_header_view=0x7f0300f6;
}
