/*
 * Maps each drawable resource name to the int ID that Android resource calls take in place of a
 * file name, with one public static final int per name and nothing else. The class has no methods
 * and no mutable state, so there is no call order to keep; callers only read the fields. The 813
 * values share the top bits 0x7F02 and fill the unbroken range 0x7F020000 to 0x7F02032C with no
 * value used twice. Each field is a constant variable in the Java sense, so a reader holds the
 * number fixed when that reader was compiled. A changed value here only reaches a reader after
 * that reader is compiled again.
 */
package com.cm.show;

/**
 * Final and holding only static constants, so there is nothing to subclass or instantiate for.
 * Code names it exactly as R$drawable, dollar sign included, because that is the declared
 * identifier.
 */
public final class R$drawable
{
    /**
     * Named by a single letter; its value 2130838146 is 0x7F020282, offset 642 from the first
     * value in the class. That places it directly after roidapp_imagelib_shadow_lit (641) and
     * directly before search_back_ico (643), even though it is declared at the top.
     */
    public static final int s = 2130838146;
    /**
     * Outside the name-ordered run: offset 811 (0x7F02032B) is past yellow_round_corner_button_bg
     * at 808. It sits with app_background_color (809), default_bmp (810) and transparent_drawable
     * (812), and those four are in name order among themselves.
     */
    public static final int side_bar_bg = 2130838315;
    /**
     * First and lowest value, 2130837504 = 0x7F020000, offset 0; subtracting it from any field
     * gives that field's offset. For example abc_textfield_search_material at 2130837558 is offset
     * 54, one below account_avatar_edit_ico at 55. The top byte 0x7F keeps the sign bit clear, so
     * every value here is a positive int, and the largest, 2130838316, is still 16,645,331 below
     * Integer.MAX_VALUE.
     */
    public static final int abc_ab_share_pack_mtrl_alpha = 2130837504;
    public static final int abc_btn_check_material = 2130837505;
    /**
     * The suffixes 000 and 015 are plain name text and do not enter the value. These two fields
     * are 2130837506 and 2130837507, one apart, just as abc_btn_switch_to_on_mtrl_00001 and _00012
     * are 2130837514 and 2130837515.
     */
    public static final int abc_btn_check_to_on_mtrl_000 = 2130837506;
    public static final int abc_btn_check_to_on_mtrl_015 = 2130837507;
    public static final int abc_btn_default_mtrl_shape = 2130837508;
    public static final int abc_btn_radio_material = 2130837509;
    public static final int abc_btn_radio_to_on_mtrl_000 = 2130837510;
    public static final int abc_btn_radio_to_on_mtrl_015 = 2130837511;
    public static final int abc_btn_rating_star_off_mtrl_alpha = 2130837512;
    public static final int abc_btn_rating_star_on_mtrl_alpha = 2130837513;
    public static final int abc_btn_switch_to_on_mtrl_00001 = 2130837514;
    public static final int abc_btn_switch_to_on_mtrl_00012 = 2130837515;
    public static final int abc_cab_background_internal_bg = 2130837516;
    public static final int abc_cab_background_top_material = 2130837517;
    public static final int abc_cab_background_top_mtrl_alpha = 2130837518;
    public static final int abc_edit_text_material = 2130837519;
    public static final int abc_ic_ab_back_mtrl_am_alpha = 2130837520;
    public static final int abc_ic_clear_mtrl_alpha = 2130837521;
    public static final int abc_ic_commit_search_api_mtrl_alpha = 2130837522;
    public static final int abc_ic_go_search_api_mtrl_alpha = 2130837523;
    public static final int abc_ic_menu_copy_mtrl_am_alpha = 2130837524;
    public static final int abc_ic_menu_cut_mtrl_alpha = 2130837525;
    public static final int abc_ic_menu_moreoverflow_mtrl_alpha = 2130837526;
    public static final int abc_ic_menu_paste_mtrl_am_alpha = 2130837527;
    public static final int abc_ic_menu_selectall_mtrl_alpha = 2130837528;
    public static final int abc_ic_menu_share_mtrl_alpha = 2130837529;
    public static final int abc_ic_search_api_mtrl_alpha = 2130837530;
    public static final int abc_ic_voice_search_api_mtrl_alpha = 2130837531;
    /**
     * Each holo dark/light pair takes two adjacent values, with dark first because 'd' sorts
     * before 'l'. abc_item_background_holo_dark is 2130837532 and _light is 2130837533. The
     * pressed, selector_background_transition, selector_disabled and plain selector pairs below
     * follow the same one-apart pattern, 537/538 through 543/544.
     */
    public static final int abc_item_background_holo_dark = 2130837532;
    public static final int abc_item_background_holo_light = 2130837533;
    public static final int abc_list_divider_mtrl_alpha = 2130837534;
    public static final int abc_list_focused_holo = 2130837535;
    public static final int abc_list_longpressed_holo = 2130837536;
    public static final int abc_list_pressed_holo_dark = 2130837537;
    public static final int abc_list_pressed_holo_light = 2130837538;
    public static final int abc_list_selector_background_transition_holo_dark = 2130837539;
    public static final int abc_list_selector_background_transition_holo_light = 2130837540;
    public static final int abc_list_selector_disabled_holo_dark = 2130837541;
    public static final int abc_list_selector_disabled_holo_light = 2130837542;
    public static final int abc_list_selector_holo_dark = 2130837543;
    public static final int abc_list_selector_holo_light = 2130837544;
    public static final int abc_menu_hardkey_panel_mtrl_mult = 2130837545;
    public static final int abc_popup_background_mtrl_mult = 2130837546;
    public static final int abc_ratingbar_full_material = 2130837547;
    public static final int abc_spinner_mtrl_am_alpha = 2130837548;
    public static final int abc_spinner_textfield_background_material = 2130837549;
    public static final int abc_switch_thumb_material = 2130837550;
    public static final int abc_switch_track_mtrl_alpha = 2130837551;
    public static final int abc_tab_indicator_material = 2130837552;
    public static final int abc_tab_indicator_mtrl_alpha = 2130837553;
    public static final int abc_textfield_activated_mtrl_alpha = 2130837554;
    public static final int abc_textfield_default_mtrl_alpha = 2130837555;
    public static final int abc_textfield_search_activated_mtrl_alpha = 2130837556;
    public static final int abc_textfield_search_default_mtrl_alpha = 2130837557;
    public static final int abc_textfield_search_material = 2130837558;
    /**
     * The account_ names start at offset 55 (2130837559) and run unbroken to
     * account_verification_pic3x at 2130837578, offset 74. That offset continues straight into
     * avator_modify_cancel at 75, with nothing skipped.
     */
    public static final int account_avatar_edit_ico = 2130837559;
    public static final int account_avatar_ico_add3x = 2130837560;
    public static final int account_cm_account_alert_pic3x = 2130837561;
    /**
     * account_ico_avatar_defalut3x (2130837562) and account_ico_avatar_default3x (2130837563) are
     * two separate fields, one apart. Their spellings differ in two letters, and code that names
     * one gets only that value, never the other.
     */
    public static final int account_ico_avatar_defalut3x = 2130837562;
    public static final int account_ico_avatar_default3x = 2130837563;
    public static final int account_ico_birth_normal3x = 2130837564;
    public static final int account_ico_mail_input3x = 2130837565;
    public static final int account_ico_mail_normal3x = 2130837566;
    public static final int account_ico_name_normal3x = 2130837567;
    public static final int account_ico_pwd_input3x = 2130837568;
    public static final int account_ico_pwd_normal3x = 2130837569;
    public static final int account_ico_sexual_normal3x = 2130837570;
    /**
     * Within account_password_layout_, each check variant sits one below its uncheck partner
     * because 'c' sorts before 'u'. This holds for the account, eye and password icons; for
     * example eye is 2130837574 and 2130837575. The eye_selector entry, at 2130837571, comes
     * before all six because 'e' sorts before 'i'.
     */
    public static final int account_password_layout_eye_selector = 2130837571;
    public static final int account_password_layout_icon_account_check = 2130837572;
    public static final int account_password_layout_icon_account_uncheck = 2130837573;
    public static final int account_password_layout_icon_eye_check = 2130837574;
    public static final int account_password_layout_icon_eye_uncheck = 2130837575;
    public static final int account_password_layout_icon_password_check = 2130837576;
    public static final int account_password_layout_icon_password_uncheck = 2130837577;
    public static final int account_verification_pic3x = 2130837578;
    /**
     * Declared among the a-names but valued 2130838313, offset 809, far past its neighbours in the
     * source. account_verification_pic3x (2130837578) and avator_modify_cancel (2130837579) on
     * either side are still one apart, so this field takes no slot between them.
     */
    public static final int app_background_color = 2130838313;
    public static final int avator_modify_cancel = 2130837579;
    public static final int avator_modify_ok = 2130837580;
    public static final int beauty_off_button_selector = 2130837581;
    public static final int beauty_on_button_selector = 2130837582;
    /**
     * The 24 entries bird_loading_anim_01 to _24 hold the unbroken values 2130837583 through
     * 2130837606, so entry n is 2130837582 + n. For n = 24 that gives 2130837606, matching the
     * last field. The two-digit zero-padded suffix keeps character order equal to numeric order,
     * which is why this run needs no special cases.
     */
    public static final int bird_loading_anim_01 = 2130837583;
    public static final int bird_loading_anim_02 = 2130837584;
    public static final int bird_loading_anim_03 = 2130837585;
    public static final int bird_loading_anim_04 = 2130837586;
    public static final int bird_loading_anim_05 = 2130837587;
    public static final int bird_loading_anim_06 = 2130837588;
    public static final int bird_loading_anim_07 = 2130837589;
    public static final int bird_loading_anim_08 = 2130837590;
    public static final int bird_loading_anim_09 = 2130837591;
    public static final int bird_loading_anim_10 = 2130837592;
    public static final int bird_loading_anim_11 = 2130837593;
    public static final int bird_loading_anim_12 = 2130837594;
    public static final int bird_loading_anim_13 = 2130837595;
    public static final int bird_loading_anim_14 = 2130837596;
    public static final int bird_loading_anim_15 = 2130837597;
    public static final int bird_loading_anim_16 = 2130837598;
    public static final int bird_loading_anim_17 = 2130837599;
    public static final int bird_loading_anim_18 = 2130837600;
    public static final int bird_loading_anim_19 = 2130837601;
    public static final int bird_loading_anim_20 = 2130837602;
    public static final int bird_loading_anim_21 = 2130837603;
    public static final int bird_loading_anim_22 = 2130837604;
    public static final int bird_loading_anim_23 = 2130837605;
    public static final int bird_loading_anim_24 = 2130837606;
    /**
     * btn_video (2130837610) comes one before btn_video_no_shadow (2130837611). A name that is a
     * prefix of another sorts first, and the same rule orders the _pressed and _selector variants
     * elsewhere in the class.
     */
    public static final int btn_activity_view_detail_bg = 2130837607;
    public static final int btn_favor_bg = 2130837608;
    public static final int btn_red_point_bg = 2130837609;
    public static final int btn_video = 2130837610;
    public static final int btn_video_no_shadow = 2130837611;
    public static final int btn_white_stroke_bg = 2130837612;
    public static final int camera_act_btn_face = 2130837613;
    public static final int camera_act_btn_face_close = 2130837614;
    public static final int camera_act_ph_error_icon = 2130837615;
    public static final int camera_act_ph_loading_icon = 2130837616;
    public static final int camera_activity_capture_btn_img = 2130837617;
    public static final int camera_activity_switch_btn_img = 2130837618;
    public static final int camera_auto_focus = 2130837619;
    public static final int camera_button_close = 2130837620;
    /**
     * camera_button_close (2130837620) and camera_button_close_pressed (2130837621) are one apart
     * by the prefix rule. camera_capture_normal and camera_capture_pressed (2130837623,
     * 2130837624) are one apart because 'n' sorts before 'p'.
     */
    public static final int camera_button_close_pressed = 2130837621;
    public static final int camera_cancel_btn_selector = 2130837622;
    public static final int camera_capture_normal = 2130837623;
    public static final int camera_capture_pressed = 2130837624;
    public static final int camera_delete_btn_bg_selector = 2130837625;
    /**
     * Each clicked variant here precedes its plain partner because 'c' sorts before 'i'. The gap
     * is one for the delete, done, exit, newremake, tag and turnover pairs; for example
     * camera_delete_clicked_ico is 2130837626 and camera_delete_ico is 2130837627. For draft the
     * gap is two: camera_draft_clicked_ico is 2130837633 and camera_draft_ico is 2130837635, with
     * camera_draft_cnt_bg_selector at 2130837634 falling between them.
     */
    public static final int camera_delete_clicked_ico = 2130837626;
    public static final int camera_delete_ico = 2130837627;
    public static final int camera_done_clicked_ico = 2130837628;
    public static final int camera_done_ico = 2130837629;
    public static final int camera_draft_background_clicked_ico = 2130837630;
    public static final int camera_draft_background_ico = 2130837631;
    public static final int camera_draft_btn_bg_selector = 2130837632;
    public static final int camera_draft_clicked_ico = 2130837633;
    public static final int camera_draft_cnt_bg_selector = 2130837634;
    public static final int camera_draft_ico = 2130837635;
    public static final int camera_draft_stroke_ico = 2130837636;
    public static final int camera_exit_clicked_ico = 2130837637;
    public static final int camera_exit_ico = 2130837638;
    public static final int camera_face_track_failed = 2130837639;
    public static final int camera_flash_off = 2130837640;
    public static final int camera_home_btn_selector = 2130837641;
    public static final int camera_newremake_clicked_ico = 2130837642;
    public static final int camera_newremake_ico = 2130837643;
    public static final int camera_personal_btn_selector = 2130837644;
    public static final int camera_retry_btn_selector = 2130837645;
    public static final int camera_switch_normal = 2130837646;
    public static final int camera_switch_pressed = 2130837647;
    public static final int camera_tag_clicked_ico = 2130837648;
    public static final int camera_tag_ico = 2130837649;
    public static final int camera_turnover_clicked_ico = 2130837650;
    public static final int camera_turnover_ico = 2130837651;
    public static final int camera_upload_btn_selector = 2130837652;
    public static final int camera_upload_ico = 2130837653;
    /**
     * The twelve entries camera_video_btn_frame_01 to _12 run 2130837654 to 2130837665 in steps of
     * one, so entry n is 2130837653 + n; for n = 12 this gives 2130837665.
     */
    public static final int camera_video_btn_frame_01 = 2130837654;
    public static final int camera_video_btn_frame_02 = 2130837655;
    public static final int camera_video_btn_frame_03 = 2130837656;
    public static final int camera_video_btn_frame_04 = 2130837657;
    public static final int camera_video_btn_frame_05 = 2130837658;
    public static final int camera_video_btn_frame_06 = 2130837659;
    public static final int camera_video_btn_frame_07 = 2130837660;
    public static final int camera_video_btn_frame_08 = 2130837661;
    public static final int camera_video_btn_frame_09 = 2130837662;
    public static final int camera_video_btn_frame_10 = 2130837663;
    public static final int camera_video_btn_frame_11 = 2130837664;
    public static final int camera_video_btn_frame_12 = 2130837665;
    public static final int change_cover_tip_bg = 2130837666;
    public static final int chat_back_button_selector = 2130837667;
    public static final int chat_bg_gray_rectangle_core = 2130837668;
    /**
     * The chat_from_ and chat_to_ groups have the same shape: base, focused, normal and pressed on
     * four consecutive values. Each to value is its from partner plus 8, for example
     * chat_from_bg_pressed 2130837672 and chat_to_bg_pressed 2130837680. The 8 comes from four
     * from entries plus the four chat_mm and chat_s names between the groups, so it holds only
     * while that set of names stays the same.
     */
    public static final int chat_from_bg = 2130837669;
    public static final int chat_from_bg_focused = 2130837670;
    public static final int chat_from_bg_normal = 2130837671;
    public static final int chat_from_bg_pressed = 2130837672;
    public static final int chat_mm_title_back_normal = 2130837673;
    public static final int chat_mm_title_back_pressed = 2130837674;
    public static final int chat_selector_btn_back = 2130837675;
    public static final int chat_sendborder = 2130837676;
    public static final int chat_to_bg = 2130837677;
    public static final int chat_to_bg_focused = 2130837678;
    public static final int chat_to_bg_normal = 2130837679;
    public static final int chat_to_bg_pressed = 2130837680;
    public static final int chat_tx = 2130837681;
    public static final int choose_interest_tag_add_normal = 2130837682;
    public static final int choose_interest_tag_down_selected = 2130837683;
    public static final int choose_tag_add3x = 2130837684;
    public static final int choose_tag_bg_green = 2130837685;
    public static final int choose_tag_bg_grey = 2130837686;
    public static final int choose_tag_check3x = 2130837687;
    public static final int clear_edit_normal = 2130837688;
    public static final int cm_button_popwindow_bg_selector = 2130837689;
    public static final int cm_button_register_tip_bg_selector = 2130837690;
    public static final int cm_button_verify_email_bg_selector = 2130837691;
    public static final int collect_tag_bird = 2130837692;
    public static final int collect_tag_reload_bg_selector = 2130837693;
    public static final int collect_tag_tip = 2130837694;
    /**
     * The com_facebook_ group fills eighteen consecutive values, 2130837695 through 2130837712. In
     * each of its four tooltip pairs the blue value is the black value plus 4, for example
     * black_xout 2130837708 and blue_xout 2130837712, because each colour has exactly four
     * entries: background, bottomnub, topnub and xout.
     */
    public static final int com_facebook_button_background = 2130837695;
    public static final int com_facebook_button_icon = 2130837696;
    public static final int com_facebook_button_like_background = 2130837697;
    public static final int com_facebook_button_like_icon_selected = 2130837698;
    public static final int com_facebook_button_login_silver_background = 2130837699;
    public static final int com_facebook_button_send_background = 2130837700;
    public static final int com_facebook_button_send_icon = 2130837701;
    public static final int com_facebook_close = 2130837702;
    public static final int com_facebook_profile_picture_blank_portrait = 2130837703;
    public static final int com_facebook_profile_picture_blank_square = 2130837704;
    public static final int com_facebook_tooltip_black_background = 2130837705;
    public static final int com_facebook_tooltip_black_bottomnub = 2130837706;
    public static final int com_facebook_tooltip_black_topnub = 2130837707;
    public static final int com_facebook_tooltip_black_xout = 2130837708;
    public static final int com_facebook_tooltip_blue_background = 2130837709;
    public static final int com_facebook_tooltip_blue_bottomnub = 2130837710;
    public static final int com_facebook_tooltip_blue_topnub = 2130837711;
    public static final int com_facebook_tooltip_blue_xout = 2130837712;
    public static final int comment_icon_load_more3x = 2130837713;
    public static final int comment_list_item_bg = 2130837714;
    public static final int comment_send_failed2x = 2130837715;
    /**
     * default_ptr_flip (2130837716) and default_ptr_rotate (2130837717) are distinct from
     * kui_ptr_default_rotate (2130837959). Names that share words still get separate values placed
     * by their own first characters.
     */
    public static final int default_ptr_flip = 2130837716;
    public static final int default_ptr_rotate = 2130837717;
    public static final int detail_menu_item_bg = 2130837718;
    public static final int dialog_facebook_share_btn_bg = 2130837719;
    public static final int dialog_facebook_share_et_bg = 2130837720;
    public static final int dialog_send_favor_et_selector = 2130837721;
    public static final int dialog_show_star_bottom_bg = 2130837722;
    public static final int dialog_stickers_unlocked_ico = 2130837723;
    public static final int dialog_unlock_sticker_ico = 2130837724;
    public static final int draft_close_button_selector = 2130837725;
    public static final int draft_trash_button_selector = 2130837726;
    public static final int edit_prfile_tag_arrow3x = 2130837727;
    public static final int edit_prfile_tag_icon3x = 2130837728;
    public static final int editor_verify_btn_bg = 2130837729;
    /**
     * emoji01_smile through emoji09_shutup hold 2130837730 to 2130837738, so entry n is 2130837729
     * + n. This formula stops at 09; the ones after it do not continue it.
     */
    public static final int emoji01_smile = 2130837730;
    public static final int emoji02_laugh = 2130837731;
    public static final int emoji03_makefaces = 2130837732;
    public static final int emoji04_love = 2130837733;
    public static final int emoji05_shh = 2130837734;
    public static final int emoji06_tears = 2130837735;
    public static final int emoji07_cry = 2130837736;
    public static final int emoji08_wail = 2130837737;
    public static final int emoji09_shutup = 2130837738;
    /**
     * Declared after emoji09_shutup but valued 2130837748, ten above it rather than one. Names
     * compare character by character and '0' sorts before '_', so emoji100_ through emoji108_ come
     * ahead of emoji10_ and take 2130837739 to 2130837747. Adding one to emoji09_shutup's value
     * therefore gives emoji100_flower, not emoji10_vomit.
     */
    public static final int emoji10_vomit = 2130837748;
    /**
     * The nine three-digit entries run from 2130837739 for 100 to 2130837747 for 108, so entry n
     * is 2130837639 + n; for n = 108 this gives 2130837747. They sit between emoji09_shutup and
     * emoji10_vomit in value even though they are declared after emoji10_vomit.
     */
    public static final int emoji100_flower = 2130837739;
    public static final int emoji101_moon = 2130837740;
    public static final int emoji102_sun = 2130837741;
    public static final int emoji103_congratulate = 2130837742;
    public static final int emoji104_starshine = 2130837743;
    public static final int emoji105_fire = 2130837744;
    public static final int emoji106_lightning = 2130837745;
    /**
     * emoji102_sun (2130837741) and emoji107_sun (2130837746) end in the same word but are
     * separate fields five apart. The heart pair (42, 73), kiss pair (11, 38), lip pair (37, 91)
     * and love pair (04, 77) are likewise separate fields, each with its own value.
     */
    public static final int emoji107_sun = 2130837746;
    public static final int emoji108_pray = 2130837747;
    /**
     * From emoji11_kiss to emoji99_sunflower the values are unbroken, with entry n at 2130837738 +
     * n: 11 gives 2130837749 and 99 gives 2130837837. Mapping a number from 1 to 108 to an ID
     * therefore takes three formulas, for 1 to 9, for 10 to 99 (with 10 falling at 2130837748),
     * and for 100 to 108, not one offset from emoji01_smile.
     */
    public static final int emoji11_kiss = 2130837749;
    public static final int emoji12_fantasy = 2130837750;
    public static final int emoji13_shy = 2130837751;
    public static final int emoji14_terrify = 2130837752;
    public static final int emoji15_nap = 2130837753;
    public static final int emoji16_sick = 2130837754;
    public static final int emoji17_grievance = 2130837755;
    public static final int emoji18_angry = 2130837756;
    public static final int emoji19_mad = 2130837757;
    public static final int emoji20_grin = 2130837758;
    public static final int emoji21_sneer = 2130837759;
    public static final int emoji22_chuckle = 2130837760;
    public static final int emoji23_doubt = 2130837761;
    public static final int emoji24_sunglasses = 2130837762;
    public static final int emoji25_pickingnose = 2130837763;
    public static final int emoji26_despise = 2130837764;
    public static final int emoji27_amazed = 2130837765;
    public static final int emoji28_curse = 2130837766;
    public static final int emoji29_leer = 2130837767;
    public static final int emoji30_hammer = 2130837768;
    public static final int emoji31_dull = 2130837769;
    public static final int emoji32_dizzy = 2130837770;
    public static final int emoji33_poor = 2130837771;
    public static final int emoji34_monk = 2130837772;
    public static final int emoji35_angel = 2130837773;
    public static final int emoji36_devil = 2130837774;
    public static final int emoji37_lip = 2130837775;
    public static final int emoji38_kiss = 2130837776;
    public static final int emoji39_handclap = 2130837777;
    public static final int emoji40_cigarette = 2130837778;
    public static final int emoji41_fingernails = 2130837779;
    public static final int emoji42_heart = 2130837780;
    public static final int emoji43_brokenheart = 2130837781;
    public static final int emoji44_diamondring = 2130837782;
    public static final int emoji45_bikini = 2130837783;
    public static final int emoji46_present = 2130837784;
    public static final int emoji47_gift = 2130837785;
    public static final int emoji48_bowknot = 2130837786;
    public static final int emoji49_18forbidden = 2130837787;
    public static final int emoji50_ghost = 2130837788;
    public static final int emoji51_strong = 2130837789;
    public static final int emoji52_landmine = 2130837790;
    public static final int emoji53_blast = 2130837791;
    public static final int emoji54_poo = 2130837792;
    public static final int emoji55_cake = 2130837793;
    public static final int emoji56_cakechocolate = 2130837794;
    public static final int emoji57_birthdaycake = 2130837795;
    public static final int emoji58_milk = 2130837796;
    public static final int emoji59_sweet = 2130837797;
    public static final int emoji60_beer = 2130837798;
    public static final int emoji61_cheers = 2130837799;
    public static final int emoji62_skewer = 2130837800;
    public static final int emoji63_icecream = 2130837801;
    public static final int emoji64_strawberry = 2130837802;
    public static final int emoji65_banana = 2130837803;
    public static final int emoji66_watermelon = 2130837804;
    public static final int emoji67_smoothi = 2130837805;
    public static final int emoji68_lollipop = 2130837806;
    public static final int emoji69_doughnut = 2130837807;
    public static final int emoji70_biscuit = 2130837808;
    public static final int emoji71_chips = 2130837809;
    public static final int emoji72_umbrella = 2130837810;
    public static final int emoji73_heart = 2130837811;
    public static final int emoji74_injuredpng = 2130837812;
    public static final int emoji75_imperialcrown = 2130837813;
    public static final int emoji76_queen = 2130837814;
    public static final int emoji77_love = 2130837815;
    public static final int emoji78_church = 2130837816;
    public static final int emoji79_dollar = 2130837817;
    public static final int emoji80_goldbag = 2130837818;
    public static final int emoji81_trophy = 2130837819;
    public static final int emoji82_no1 = 2130837820;
    public static final int emoji83_yeah = 2130837821;
    public static final int emoji84_ok = 2130837822;
    public static final int emoji85_good = 2130837823;
    public static final int emoji86_bad = 2130837824;
    public static final int emoji87_100 = 2130837825;
    public static final int emoji88_halloween = 2130837826;
    public static final int emoji89_christmastree = 2130837827;
    public static final int emoji90_santaclaus = 2130837828;
    public static final int emoji91_lip = 2130837829;
    public static final int emoji92_purse = 2130837830;
    public static final int emoji93_dance = 2130837831;
    public static final int emoji94_lipstick = 2130837832;
    public static final int emoji95_shoe = 2130837833;
    public static final int emoji96_telephone = 2130837834;
    public static final int emoji97_flowers = 2130837835;
    public static final int emoji98_flower = 2130837836;
    public static final int emoji99_sunflower = 2130837837;
    /**
     * Follows emoji99_sunflower at 2130837838 because '_' sorts after every digit, so this name
     * lands after all the numbered emoji entries rather than before them.
     */
    public static final int emoji_icon_delete = 2130837838;
    public static final int facebook_share = 2130837839;
    public static final int facebook_share_pressed = 2130837840;
    public static final int favor_btn_guide_bg = 2130837841;
    public static final int favor_btn_guide_bg_r2 = 2130837842;
    public static final int favor_title_add = 2130837843;
    public static final int favor_title_favored = 2130837844;
    public static final int female_pressed = 2130837845;
    /**
     * filter_alpha_blend_watermark (2130837847) and filter_alpha_blend_watermark_ins (2130837848)
     * are one apart because the shorter name is a prefix of the longer.
     * filter_alpha_blend_jakarta, at 2130837846, sorts ahead of both.
     */
    public static final int filter_alpha_blend_jakarta = 2130837846;
    public static final int filter_alpha_blend_watermark = 2130837847;
    public static final int filter_alpha_blend_watermark_ins = 2130837848;
    public static final int filter_enter_arraw = 2130837849;
    public static final int filter_enter_bg = 2130837850;
    public static final int filter_enter_ico = 2130837851;
    public static final int filter_result_act_icon_edit = 2130837852;
    public static final int first_login_act_pager0_logo = 2130837853;
    public static final int first_login_act_pager1_anim_layout_bg = 2130837854;
    public static final int first_login_act_pager1_avator = 2130837855;
    public static final int first_login_act_pager1_comment = 2130837856;
    public static final int first_login_act_pager1_fire = 2130837857;
    public static final int first_login_act_pager1_like = 2130837858;
    public static final int first_login_act_pager2_avator = 2130837859;
    public static final int first_login_act_pager2_chat1 = 2130837860;
    public static final int first_login_act_pager2_chat2 = 2130837861;
    /**
     * first_login_act_pager4_anim_avator_01 to _13 run 2130837862 to 2130837874, so entry n is
     * 2130837861 + n; for n = 13 this gives 2130837874. anim_bg comes right after at 2130837875
     * because "avator" sorts before "bg".
     */
    public static final int first_login_act_pager4_anim_avator_01 = 2130837862;
    public static final int first_login_act_pager4_anim_avator_02 = 2130837863;
    public static final int first_login_act_pager4_anim_avator_03 = 2130837864;
    public static final int first_login_act_pager4_anim_avator_04 = 2130837865;
    public static final int first_login_act_pager4_anim_avator_05 = 2130837866;
    public static final int first_login_act_pager4_anim_avator_06 = 2130837867;
    public static final int first_login_act_pager4_anim_avator_07 = 2130837868;
    public static final int first_login_act_pager4_anim_avator_08 = 2130837869;
    public static final int first_login_act_pager4_anim_avator_09 = 2130837870;
    public static final int first_login_act_pager4_anim_avator_10 = 2130837871;
    public static final int first_login_act_pager4_anim_avator_11 = 2130837872;
    public static final int first_login_act_pager4_anim_avator_12 = 2130837873;
    public static final int first_login_act_pager4_anim_avator_13 = 2130837874;
    public static final int first_login_act_pager4_anim_bg = 2130837875;
    public static final int following_card_fg = 2130837876;
    public static final int gender_boy_selector = 2130837877;
    public static final int gender_girl_selector = 2130837878;
    public static final int gp_toast_background = 2130837879;
    public static final int gp_toast_scroll_point = 2130837880;
    public static final int greet_icon = 2130837881;
    public static final int guide_bg = 2130837882;
    public static final int guide_corner = 2130837883;
    public static final int guide_road = 2130837884;
    public static final int home_card_ico_comment_normal3x = 2130837885;
    public static final int home_card_verify_button_close = 2130837886;
    public static final int home_card_verify_pic_mail = 2130837887;
    /**
     * The plain favor pair holds 2130837888 for en and 2130837889 for indonesia. The selected pair
     * holds 2130837890 and 2130837891, so each selected value is its plain value plus two. That
     * spacing rests on no other name sorting between these four.
     */
    public static final int home_icon_favor_en = 2130837888;
    public static final int home_icon_favor_indonesia = 2130837889;
    public static final int home_icon_favor_selected_en = 2130837890;
    public static final int home_icon_favor_selected_indonesia = 2130837891;
    public static final int home_icon_shine_selected = 2130837892;
    public static final int home_navigate_bg = 2130837893;
    public static final int home_titlebar_ico_arrow = 2130837894;
    public static final int home_video_upload_cancel_ico = 2130837895;
    public static final int home_video_upload_retry_ico = 2130837896;
    public static final int home_video_uploading_ico = 2130837897;
    /**
     * hot_boys_ico and hot_girls_ico are adjacent (2130837898, 2130837899). hot_videos_ico is at
     * 2130837911, after the eleven hot_no and hot_rank entries (2130837900 to 2130837910), because
     * 'v' sorts after 'n' and 'r'.
     */
    public static final int hot_boys_ico = 2130837898;
    public static final int hot_girls_ico = 2130837899;
    /**
     * The three hot_noN_extend_slice entries hold 2130837899 + N for N from 1 to 3, i.e.
     * 2130837900, 2130837901 and 2130837902.
     */
    public static final int hot_no1_extend_slice = 2130837900;
    public static final int hot_no2_extend_slice = 2130837901;
    public static final int hot_no3_extend_slice = 2130837902;
    public static final int hot_rank_category_card_bg = 2130837903;
    public static final int hot_rank_category_icon_new_boy = 2130837904;
    public static final int hot_rank_category_icon_new_girl = 2130837905;
    public static final int hot_rank_category_icon_new_video = 2130837906;
    public static final int hot_rank_empty_view = 2130837907;
    public static final int hot_rank_hot_boys_bg = 2130837908;
    public static final int hot_rank_hot_girls_bg = 2130837909;
    public static final int hot_rank_hot_videos_bg = 2130837910;
    public static final int hot_videos_ico = 2130837911;
    public static final int html_refresh_button_selector = 2130837912;
    public static final int ic_love = 2130837913;
    public static final int ic_switch_camera = 2130837914;
    /**
     * The bare name icon (2130837915) sorts after ic_switch_camera (2130837914) because '_' comes
     * before 'o'. It sorts before icon_beauty_camera_normal (2130837916) because it is that name's
     * prefix.
     */
    public static final int icon = 2130837915;
    /**
     * In each of the two beauty pairs, normal sits one below pressed. icon_beauty_camera_ sorts
     * ahead of icon_beauty_off_ because 'c' comes before 'o', giving 2130837916 and 2130837917,
     * then 2130837918 and 2130837919.
     */
    public static final int icon_beauty_camera_normal = 2130837916;
    public static final int icon_beauty_camera_pressed = 2130837917;
    public static final int icon_beauty_off_camera_normal = 2130837918;
    public static final int icon_beauty_off_camera_pressed = 2130837919;
    public static final int icon_cancel = 2130837920;
    public static final int icon_chat_back = 2130837921;
    public static final int icon_chat_back_pressed = 2130837922;
    public static final int icon_chat_favored_each_other = 2130837923;
    public static final int icon_chat_view_profile = 2130837924;
    public static final int icon_comment_empty = 2130837925;
    public static final int icon_detail_bird = 2130837926;
    public static final int icon_detail_chat = 2130837927;
    public static final int icon_detail_comment = 2130837928;
    public static final int icon_detail_content_liked = 2130837929;
    public static final int icon_detail_content_unliked = 2130837930;
    public static final int icon_detail_facebook_bg = 2130837931;
    public static final int icon_detail_favor_add = 2130837932;
    public static final int icon_detail_heart_tap = 2130837933;
    public static final int icon_detail_location = 2130837934;
    public static final int icon_detail_quote = 2130837935;
    public static final int icon_detail_shadow_bottom = 2130837936;
    public static final int icon_detail_time = 2130837937;
    public static final int icon_detail_title_bar_back = 2130837938;
    public static final int icon_detail_title_bar_back2 = 2130837939;
    public static final int icon_detail_title_bar_menu2 = 2130837940;
    public static final int icon_detail_title_bg2 = 2130837941;
    public static final int icon_draft_close = 2130837942;
    public static final int icon_draft_close_pressed = 2130837943;
    public static final int icon_draft_select = 2130837944;
    public static final int icon_draft_trash = 2130837945;
    public static final int icon_draft_trash_pressed = 2130837946;
    public static final int icon_draft_unselect = 2130837947;
    public static final int icon_facebook_share_failed = 2130837948;
    public static final int icon_facebook_shared = 2130837949;
    public static final int icon_facebook_sharing = 2130837950;
    /**
     * Female precedes male by one value in each of these otherwise identical pairs:
     * icon_gender_female 2130837951 and icon_gender_male 2130837952, match_icon_female and
     * match_icon_male (2130838012, 2130838013), and profile_icon_female3x and profile_icon_male3x
     * (2130838100, 2130838101).
     */
    public static final int icon_gender_female = 2130837951;
    public static final int icon_gender_male = 2130837952;
    public static final int icon_html_load_error = 2130837953;
    public static final int icon_notification_like = 2130837954;
    public static final int icon_small = 2130837955;
    public static final int indicator_arrow = 2130837956;
    public static final int indicator_bg_bottom = 2130837957;
    public static final int indicator_bg_top = 2130837958;
    public static final int kui_ptr_default_rotate = 2130837959;
    public static final int leaderboard_add_friends_ico = 2130837960;
    public static final int leaderboard_champion_back_ico = 2130837961;
    public static final int leaderboard_champion_ico = 2130837962;
    public static final int leaderboard_chat_ico = 2130837963;
    public static final int leaderboard_sliver_ico = 2130837964;
    public static final int leaderboard_thrid_ico = 2130837965;
    public static final int load_more_comment_progressbar = 2130837966;
    public static final int load_mp4_progressbar = 2130837967;
    public static final int login_code_edit_background = 2130837968;
    public static final int login_code_switch_normal = 2130837969;
    public static final int login_declaration_ico = 2130837970;
    public static final int login_declaration_icon_for_phone = 2130837971;
    public static final int login_fb_dialog_logo = 2130837972;
    public static final int lookup_amatorka = 2130837973;
    public static final int main_bottom_shap_btn_camera_normal = 2130837974;
    public static final int main_bottom_shap_btn_camera_selected = 2130837975;
    public static final int main_following_add_favor_btn_normal = 2130837976;
    public static final int main_following_add_favor_icon = 2130837977;
    public static final int main_following_card_divider = 2130837978;
    public static final int main_following_card_ico_location = 2130837979;
    public static final int main_following_card_mp4_ico_location = 2130837980;
    /**
     * main_ico_discover_top_normal (2130837981) comes before main_icon_home (2130837990) because
     * the '_' after "ico" sorts before 'n'. The whole main_ico_ block of nine values, 2130837981
     * to 2130837989, lies between main_following_card_mp4_ico_location (2130837980) and
     * main_icon_home.
     */
    public static final int main_ico_discover_top_normal = 2130837981;
    public static final int main_ico_discover_top_selected = 2130837982;
    public static final int main_ico_me_normal = 2130837983;
    public static final int main_ico_me_selected = 2130837984;
    public static final int main_ico_upload_cancel = 2130837985;
    public static final int main_ico_upload_cancel_press = 2130837986;
    public static final int main_ico_upload_restry = 2130837987;
    public static final int main_ico_upload_restry_press = 2130837988;
    public static final int main_ico_uploading = 2130837989;
    public static final int main_icon_home = 2130837990;
    public static final int main_icon_home_selected = 2130837991;
    public static final int main_icon_person = 2130837992;
    public static final int main_icon_person_selected = 2130837993;
    public static final int main_page_uploading_btn_cancel = 2130837994;
    public static final int main_page_uploading_btn_retry = 2130837995;
    public static final int main_page_webp_default_bg = 2130837996;
    public static final int main_pager_tab_text_selector = 2130837997;
    public static final int main_personal_icon_like = 2130837998;
    public static final int main_personal_icon_message = 2130837999;
    public static final int main_personal_icon_notification = 2130838000;
    public static final int main_personal_icon_setting = 2130838001;
    public static final int main_personal_icon_visit = 2130838002;
    public static final int main_personal_list_icon_comment = 2130838003;
    public static final int main_personal_list_icon_like = 2130838004;
    public static final int main_shine_card_gradient = 2130838005;
    public static final int main_shine_card_ico_comment = 2130838006;
    public static final int main_shine_card_ico_like_normal = 2130838007;
    public static final int main_shine_card_ico_location = 2130838008;
    public static final int main_tab_unread_bg = 2130838009;
    /**
     * male_pressed (2130838010) and female_pressed (2130837845) are 165 apart, each placed by its
     * first letter. Unlike the clicked/normal pairs elsewhere, the two cannot be linked by a fixed
     * small step.
     */
    public static final int male_pressed = 2130838010;
    public static final int match_button_bg_selector = 2130838011;
    public static final int match_icon_female = 2130838012;
    public static final int match_icon_male = 2130838013;
    public static final int match_popover_background = 2130838014;
    public static final int match_popover_background_clicked = 2130838015;
    public static final int match_popover_ico = 2130838016;
    public static final int message_center_open_emoji = 2130838017;
    public static final int message_center_open_keyboard = 2130838018;
    public static final int message_common_tag_bg = 2130838019;
    public static final int message_key_board_switch_bg = 2130838020;
    public static final int message_tab_unread_bg = 2130838021;
    public static final int message_tag_bg = 2130838022;
    public static final int message_unread_bg = 2130838023;
    public static final int messenger_bubble_large_blue = 2130838024;
    public static final int messenger_bubble_large_white = 2130838025;
    public static final int messenger_bubble_small_blue = 2130838026;
    public static final int messenger_bubble_small_white = 2130838027;
    public static final int messenger_button_blue_bg_round = 2130838028;
    public static final int messenger_button_blue_bg_selector = 2130838029;
    public static final int messenger_button_send_round_shadow = 2130838030;
    public static final int messenger_button_white_bg_round = 2130838031;
    public static final int messenger_button_white_bg_selector = 2130838032;
    public static final int mp4_uploading_progressbar = 2130838033;
    public static final int newbie_ok_bg = 2130838034;
    public static final int no_data2x = 2130838035;
    public static final int notification_clover = 2130838036;
    public static final int notification_favors_received = 2130838037;
    public static final int notification_like_list_ico = 2130838038;
    public static final int notification_no_favors = 2130838039;
    public static final int notification_no_likes = 2130838040;
    public static final int notification_video_mask = 2130838041;
    /**
     * person_video_choose_ic (2130838042) precedes the personal_ names that follow it because '_'
     * sorts before 'a'. personal_center_about_me_ico starts one above it, at 2130838043.
     */
    public static final int person_video_choose_ic = 2130838042;
    public static final int personal_center_about_me_ico = 2130838043;
    public static final int personal_center_add = 2130838044;
    public static final int personal_center_add_clicked = 2130838045;
    public static final int personal_center_add_ico = 2130838046;
    public static final int personal_center_arrow = 2130838047;
    public static final int personal_center_basic_info_ico = 2130838048;
    public static final int personal_center_empty_likes_ico = 2130838049;
    public static final int personal_center_empty_setting_ico = 2130838050;
    public static final int personal_center_header_bottom_bg = 2130838051;
    public static final int personal_center_item_selector = 2130838052;
    public static final int personal_center_likes_ico = 2130838053;
    public static final int personal_center_likes_me_ico = 2130838054;
    public static final int personal_center_message_ico = 2130838055;
    public static final int personal_center_notification_ico = 2130838056;
    public static final int personal_center_setting_cliked_ico = 2130838057;
    public static final int personal_center_setting_ico = 2130838058;
    public static final int personal_center_setting_selector = 2130838059;
    public static final int personal_center_shines_ico = 2130838060;
    public static final int personal_center_tag_boder = 2130838061;
    public static final int personal_center_top_like = 2130838062;
    public static final int personal_center_top_shine = 2130838063;
    public static final int personal_center_top_visits = 2130838064;
    public static final int personal_center_unread_bg = 2130838065;
    public static final int personal_center_visits_ico = 2130838066;
    public static final int personal_my_likes_empty_ico = 2130838067;
    /**
     * personal_my_shines_empty_ico (2130838068) and personal_my_shines_empty_ico1 (2130838069) are
     * one apart by the prefix rule. The trailing 1 is name text only.
     */
    public static final int personal_my_shines_empty_ico = 2130838068;
    public static final int personal_my_shines_empty_ico1 = 2130838069;
    public static final int personal_selector_item_background = 2130838070;
    public static final int phone_register_account_ico = 2130838071;
    public static final int phone_register_account_selected_ico = 2130838072;
    public static final int photostrim_tag_email_auto_complete_bg = 2130838073;
    public static final int photostrim_tag_email_auto_complete_item_selector = 2130838074;
    public static final int photostrim_tag_loading_icon_cycle = 2130838075;
    public static final int photostrim_tag_loading_icon_error = 2130838076;
    public static final int photostrim_tag_loading_icon_ok = 2130838077;
    public static final int photostrim_tag_loading_progress_bg = 2130838078;
    public static final int photostrim_tag_loading_progress_fg = 2130838079;
    public static final int photostrim_tag_progress_green = 2130838080;
    public static final int photostrim_tag_progress_white = 2130838081;
    public static final int photostrim_tag_trimphoto_loading_bg = 2130838082;
    public static final int photostrim_tag_trimphoto_main_background_default_gray = 2130838083;
    public static final int photostrim_tag_user_register_eye = 2130838084;
    public static final int popwindow_item_button_selector = 2130838085;
    public static final int private_bg_other = 2130838086;
    public static final int private_bg_self = 2130838087;
    /**
     * In the three private_ clicked/normal pairs, clicked sits one below normal: blocked is
     * 2130838088 and 2130838089, unblock is 2130838093 and 2130838094, and unread is 2130838096
     * and 2130838097. private_unread_bg, at 2130838095, precedes its clicked entry because 'b'
     * sorts before 'c'.
     */
    public static final int private_blocked_clicked = 2130838088;
    public static final int private_blocked_normal = 2130838089;
    public static final int private_chat_no_message = 2130838090;
    public static final int private_message_list_empty = 2130838091;
    public static final int private_send_fail = 2130838092;
    public static final int private_unblock_clicked = 2130838093;
    public static final int private_unblock_normal = 2130838094;
    public static final int private_unread_bg = 2130838095;
    public static final int private_unread_clicked = 2130838096;
    public static final int private_unread_normal = 2130838097;
    public static final int private_unread_selector = 2130838098;
    public static final int profile_default_like_icon = 2130838099;
    public static final int profile_icon_female3x = 2130838100;
    public static final int profile_icon_male3x = 2130838101;
    public static final int profile_info_icon_location3x = 2130838102;
    public static final int progress_bar_color_style = 2130838103;
    public static final int progress_bg = 2130838104;
    public static final int rate_dialog_icon_close = 2130838105;
    public static final int rate_dialog_icon_star_empty = 2130838106;
    public static final int rate_dialog_icon_star_fill = 2130838107;
    public static final int rate_dialog_image_match = 2130838108;
    public static final int rate_dialog_image_video = 2130838109;
    public static final int rate_dialog_rating_draw = 2130838110;
    public static final int red_dot = 2130838111;
    public static final int register_avatar_default_big = 2130838112;
    public static final int register_avatar_edit_icon = 2130838113;
    /**
     * In the birthday, boy, gender, girl and nickname pairs, the selected icon is the plain icon
     * plus one. For example register_birthday_icon is 2130838114 and
     * register_birthday_selected_icon is 2130838115. The nickname group then continues with the
     * two wrong icons at 2130838126 and 2130838127.
     */
    public static final int register_birthday_icon = 2130838114;
    public static final int register_birthday_selected_icon = 2130838115;
    public static final int register_boy_icon = 2130838116;
    public static final int register_boy_selected_icon = 2130838117;
    public static final int register_btn_bg = 2130838118;
    public static final int register_email_selector = 2130838119;
    public static final int register_gender_icon = 2130838120;
    public static final int register_gender_selected_icon = 2130838121;
    public static final int register_girl_icon = 2130838122;
    public static final int register_girl_selected_icon = 2130838123;
    public static final int register_nickname_icon = 2130838124;
    public static final int register_nickname_selected_icon = 2130838125;
    public static final int register_nickname_wrong_icon = 2130838126;
    public static final int register_nickname_wrong_icon2 = 2130838127;
    public static final int register_password_selector = 2130838128;
    public static final int register_right_arrow = 2130838129;
    public static final int register_right_arrow_selected = 2130838130;
    public static final int register_sign_up_select = 2130838131;
    public static final int register_warn_icon = 2130838132;
    public static final int roidapp_imagelib_bg_camera_slidebar_selected = 2130838133;
    public static final int roidapp_imagelib_bg_camera_slidebar_selectedon = 2130838134;
    public static final int roidapp_imagelib_bg_slidebar_normal = 2130838135;
    public static final int roidapp_imagelib_bg_slidebar_selected = 2130838136;
    public static final int roidapp_imagelib_btn_slidebar = 2130838137;
    public static final int roidapp_imagelib_btn_slidebar_pressed = 2130838138;
    /**
     * In each of these roidapp_imagelib_ pairs the shorter name is a prefix of the longer and
     * takes the lower value: camera_circle 2130838139 before camera_circleon 2130838140, and
     * icon_camerafilter 2130838143 before icon_camerafilteroff 2130838144.
     */
    public static final int roidapp_imagelib_camera_circle = 2130838139;
    public static final int roidapp_imagelib_camera_circleon = 2130838140;
    public static final int roidapp_imagelib_icon_1to1 = 2130838141;
    public static final int roidapp_imagelib_icon_3to4 = 2130838142;
    public static final int roidapp_imagelib_icon_camerafilter = 2130838143;
    public static final int roidapp_imagelib_icon_camerafilteroff = 2130838144;
    public static final int roidapp_imagelib_shadow_lit = 2130838145;
    /**
     * Starts at 2130838147, one past the value held by s at the top of the class. It is two past
     * roidapp_imagelib_shadow_lit, declared on the line above with 2130838145.
     */
    public static final int search_back_ico = 2130838147;
    public static final int search_bar_ico = 2130838148;
    public static final int search_clear_input_ico = 2130838149;
    public static final int search_empty_slice = 2130838150;
    public static final int search_home_enter_ico = 2130838151;
    public static final int search_home_enter_pressed_ico = 2130838152;
    public static final int search_initial_slice = 2130838153;
    public static final int search_loading_ico = 2130838154;
    public static final int search_progressbar = 2130838155;
    public static final int session_other_message_bg = 2130838156;
    public static final int set_feedback_button_add3x = 2130838157;
    public static final int set_feedback_ico_attach3x = 2130838158;
    public static final int set_feedback_ico_mail3x = 2130838159;
    public static final int set_ico_feedback3x = 2130838160;
    public static final int set_ico_logout3x = 2130838161;
    public static final int set_ico_name3x = 2130838162;
    public static final int set_ico_privacy = 2130838163;
    public static final int set_ico_share3x = 2130838164;
    public static final int set_list_ico_arrow3x = 2130838165;
    public static final int set_profile_ico_introduction3x = 2130838166;
    public static final int set_profile_ico_location3x = 2130838167;
    public static final int setting_act_icon_notify_sound = 2130838168;
    public static final int setting_ico_arrow = 2130838169;
    /**
     * Comes after both setting_ entries (2130838168, 2130838169) because '_' sorts before 's'.
     * Those in turn come after the eleven set_ entries, 2130838157 to 2130838167, because '_' also
     * sorts before 't'.
     */
    public static final int settings_rate_icon = 2130838170;
    public static final int share = 2130838171;
    public static final int share_disable = 2130838172;
    public static final int shine_camera_draft_ico = 2130838173;
    /**
     * The nine sticker entries, cat through realcat, hold 2130838174 to 2130838182 in character
     * order of their last word. shine_camera_stickers_download_ico comes after them at 2130838183
     * because "sticker_" sorts before "stickers".
     */
    public static final int shine_camera_sticker_cat_ico = 2130838174;
    public static final int shine_camera_sticker_dj_ico = 2130838175;
    public static final int shine_camera_sticker_magazine_ico = 2130838176;
    public static final int shine_camera_sticker_musical_ico = 2130838177;
    public static final int shine_camera_sticker_none_ico = 2130838178;
    public static final int shine_camera_sticker_paw_ico = 2130838179;
    public static final int shine_camera_sticker_rabbit_ico = 2130838180;
    public static final int shine_camera_sticker_rainbow_ico = 2130838181;
    public static final int shine_camera_sticker_realcat_ico = 2130838182;
    public static final int shine_camera_stickers_download_ico = 2130838183;
    public static final int shine_camera_stickers_reload_ico = 2130838184;
    /**
     * The eight shine_card_arc_cover_ entries take 2130838185 to 2130838192 in character order of
     * their suffix text, with digits before letters: the suffix starting with 0 gets the lowest
     * value and the one starting with f the highest.
     */
    public static final int shine_card_arc_cover_00a3af = 2130838185;
    public static final int shine_card_arc_cover_21a675 = 2130838186;
    public static final int shine_card_arc_cover_7eaf4f = 2130838187;
    public static final int shine_card_arc_cover_805d95 = 2130838188;
    public static final int shine_card_arc_cover_b44c97 = 2130838189;
    public static final int shine_card_arc_cover_d95b6d = 2130838190;
    public static final int shine_card_arc_cover_e85c48 = 2130838191;
    public static final int shine_card_arc_cover_f88c40 = 2130838192;
    public static final int shine_card_bg = 2130838193;
    public static final int shine_card_fg = 2130838194;
    public static final int shine_card_round_cover = 2130838195;
    public static final int shine_circle_progress_bar_retry = 2130838196;
    public static final int shine_home_tab_new_bg = 2130838197;
    public static final int shine_list_enter_filter_card_bg_selector = 2130838198;
    public static final int shine_login_first_frame = 2130838199;
    public static final int shine_share_clicked_mask = 2130838200;
    public static final int shine_share_exit = 2130838201;
    public static final int shine_share_facebook = 2130838202;
    public static final int shine_share_instagram = 2130838203;
    public static final int shine_share_line = 2130838204;
    public static final int shine_share_messenger = 2130838205;
    public static final int shine_share_more = 2130838206;
    public static final int shine_share_path = 2130838207;
    public static final int shine_share_save = 2130838208;
    public static final int shine_share_twitter = 2130838209;
    public static final int shine_share_unable_mask = 2130838210;
    public static final int shine_share_whatsapp = 2130838211;
    public static final int shine_video_guide_icon_next = 2130838212;
    public static final int shine_video_guide_icon_next_press = 2130838213;
    /**
     * shines_icon_white (2130838214) follows every shine_ name, because '_' (0x5F) sorts before
     * 's' (0x73). That places it directly after shine_video_guide_icon_next_press at 2130838213.
     */
    public static final int shines_icon_white = 2130838214;
    public static final int signin_verification_reset_icon3x = 2130838215;
    public static final int splash_background = 2130838216;
    public static final int sticker_lock_ico = 2130838217;
    public static final int sticker_mystery_ico = 2130838218;
    public static final int stranger_btn_chat_bg = 2130838219;
    public static final int stranger_btn_favor_bg = 2130838220;
    public static final int stranger_header_tip_cancel = 2130838221;
    public static final int stranger_icon_chat = 2130838222;
    public static final int stranger_icon_favor = 2130838223;
    public static final int stranger_list_empty_icon = 2130838224;
    public static final int tag_add_btn_selector = 2130838225;
    public static final int tag_tip_btn_bg = 2130838226;
    public static final int titlebar_ico_back3x = 2130838227;
    public static final int titlebar_ico_set3x = 2130838228;
    /**
     * top_rank_bg (2130838231), top_rank_bg_pressed (2130838232) and top_rank_bg_selector
     * (2130838233) show the usual order for a base name and its suffixed variants: the base first
     * by the prefix rule, then pressed before selector.
     */
    public static final int top_rank_arrow_ico = 2130838229;
    public static final int top_rank_avatar_default_ico = 2130838230;
    public static final int top_rank_bg = 2130838231;
    public static final int top_rank_bg_pressed = 2130838232;
    public static final int top_rank_bg_selector = 2130838233;
    public static final int top_rank_crown_ico = 2130838234;
    /**
     * Declared between top_rank_crown_ico and update_dialog_new_version, whose values are
     * 2130838234 and 2130838235, yet this field holds 2130838316 = 0x7F02032C. That is the highest
     * value in the class, offset 812.
     */
    public static final int transparent_drawable = 2130838316;
    public static final int update_dialog_new_version = 2130838235;
    public static final int update_give_up_btn = 2130838236;
    public static final int update_update_now_btn = 2130838237;
    public static final int upload_failed_cancel = 2130838238;
    public static final int upload_failed_reupload = 2130838239;
    public static final int user_agreement = 2130838240;
    public static final int user_center_act_webp_cover = 2130838241;
    public static final int user_center_cover_btn_comment = 2130838242;
    public static final int user_center_cover_btn_like = 2130838243;
    public static final int user_center_cover_btn_like_red = 2130838244;
    public static final int user_center_delete = 2130838245;
    public static final int user_center_header_add_friends_ico = 2130838246;
    public static final int user_center_header_btn_bg = 2130838247;
    /**
     * user_center_header_btn_bg, btn_bg_pressed and btn_bg_selector take 2130838247 to 2130838249.
     * The favor base, pressed and selector trio repeats the pattern at 2130838252 to 2130838254,
     * with the chat pair at 2130838250 and 2130838251 between them.
     */
    public static final int user_center_header_btn_bg_pressed = 2130838248;
    public static final int user_center_header_btn_bg_selector = 2130838249;
    public static final int user_center_header_btn_chat = 2130838250;
    public static final int user_center_header_btn_chat_pressed = 2130838251;
    public static final int user_center_header_btn_favor = 2130838252;
    public static final int user_center_header_btn_favor_pressed = 2130838253;
    public static final int user_center_header_btn_favor_selector = 2130838254;
    public static final int user_center_header_empty_video = 2130838255;
    public static final int user_center_header_icon_common_tag = 2130838256;
    public static final int user_center_header_icon_tag = 2130838257;
    public static final int user_center_header_icon_video = 2130838258;
    public static final int user_center_header_location_ico = 2130838259;
    public static final int user_center_other_chat_ico = 2130838260;
    public static final int user_center_popwindow_bg = 2130838261;
    public static final int user_center_titlebar_icon_chat = 2130838262;
    public static final int user_center_titlebar_icon_favor = 2130838263;
    public static final int user_center_titlebar_icon_hd = 2130838264;
    public static final int user_center_titlebar_icon_menu = 2130838265;
    public static final int user_center_titlebar_icon_share = 2130838266;
    public static final int user_center_titlebar_icon_share_disable = 2130838267;
    /**
     * sound_off (2130838268) precedes sound_on (2130838269) because 'f' sorts before 'n', so the
     * two states are one apart.
     */
    public static final int user_center_titlebar_icon_sound_off = 2130838268;
    public static final int user_center_titlebar_icon_sound_on = 2130838269;
    public static final int user_edit_activity_choose_gender = 2130838270;
    /**
     * user_edit_gender_selected_ico (2130838271) precedes user_edit_gender_unselected_ico
     * (2130838272) because 's' sorts before 'u'.
     */
    public static final int user_edit_gender_selected_ico = 2130838271;
    public static final int user_edit_gender_unselected_ico = 2130838272;
    public static final int user_filter_age_ico = 2130838273;
    public static final int user_filter_banner = 2130838274;
    public static final int user_filter_btn_ico = 2130838275;
    public static final int user_filter_distance_ico = 2130838276;
    public static final int user_filter_distance_seekbar = 2130838277;
    public static final int user_filter_gender_ico = 2130838278;
    public static final int user_filter_pressed_bg = 2130838279;
    public static final int user_filter_result_act_icon_anim_heart = 2130838280;
    public static final int user_filter_result_act_icon_anim_magnifier = 2130838281;
    public static final int user_filter_result_header_bg_selector = 2130838282;
    public static final int user_filter_result_ico = 2130838283;
    public static final int user_first_login_act_bg = 2130838284;
    /**
     * user_first_login_act_btn_icon_facebook (2130838285) and its _none variant (2130838286) are
     * one apart by the prefix rule. The info, mail and phone icons follow at 2130838287 to
     * 2130838289.
     */
    public static final int user_first_login_act_btn_icon_facebook = 2130838285;
    public static final int user_first_login_act_btn_icon_facebook_none = 2130838286;
    public static final int user_first_login_act_btn_icon_info = 2130838287;
    public static final int user_first_login_act_btn_icon_mail = 2130838288;
    public static final int user_first_login_act_btn_icon_phone = 2130838289;
    public static final int user_first_login_act_logo = 2130838290;
    public static final int user_head_icon = 2130838291;
    public static final int user_icon_boundary = 2130838292;
    public static final int user_info_list_progressbar = 2130838293;
    public static final int user_info_refreshbutton_selector = 2130838294;
    public static final int user_match_anim_icon_bird_left = 2130838295;
    public static final int user_match_anim_icon_bird_right = 2130838296;
    public static final int user_match_anim_icon_heart = 2130838297;
    public static final int user_register_btn_normal = 2130838298;
    public static final int user_register_btn_pressed = 2130838299;
    public static final int user_register_edit_text_bg_focused = 2130838300;
    public static final int user_register_edit_text_bg_normal = 2130838301;
    public static final int user_register_icon_hide_password = 2130838302;
    public static final int user_register_icon_show_password = 2130838303;
    public static final int user_register_tip_selector = 2130838304;
    public static final int user_tag_bg = 2130838305;
    public static final int user_tag_common_bg = 2130838306;
    /**
     * verify_identifying_code_layout_icon_checked (2130838307) and its uncheck partner
     * (2130838308) are one apart because 'c' sorts before 'u', as in the account_password_layout_
     * pairs.
     */
    public static final int verify_identifying_code_layout_icon_checked = 2130838307;
    public static final int verify_identifying_code_layout_icon_uncheck = 2130838308;
    public static final int video_uploadtime_ico = 2130838309;
    public static final int view_click_bg = 2130838310;
    public static final int yanzhengtupian = 2130838311;
    /**
     * Last entry of the name-ordered run, at 2130838312, offset 808 (0x328). The four values above
     * it, offsets 809 to 812, belong to app_background_color, default_bmp, side_bar_bg and
     * transparent_drawable.
     */
    public static final int yellow_round_corner_button_bg = 2130838312;
    /**
     * Declared last in the class but valued 2130838314, offset 810, between app_background_color
     * at 809 and side_bar_bg at 811. Its position in the source says nothing about where its value
     * falls.
     */
    public static final int default_bmp = 2130838314;
}
