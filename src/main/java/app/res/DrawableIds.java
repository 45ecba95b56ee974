/*
 * Gives drawable resources int identifiers that callers read by name rather than by raw number,
 * each as a public static final field. All but one field get their value in the declaration, so
 * they are compile-time constants that the compiler copies into every class that reads them. The
 * one exception is set by the static block at the end and is read from this class at run time. The
 * names are in alphabetical order, and the values rise strictly with them from first to last, so
 * no two names share a number. Gaps in the sequence mean that not every integer in the range has a
 * name here.
 */
package app.res;

/**
 * Abstract, and holding only static members, so no code here creates an instance; the class works
 * as a namespace for the identifiers. Constant fields are inlined at compile time, so changing one
 * of their values here does not reach callers that are already compiled until those callers are
 * rebuilt too.
 */
public abstract class DrawableIds {
  /**
   * This is the lowest value in the class. Each later abc_ entry is one greater than the entry
   * before it, up to 2131230852, so the run holds no free number for a new name unless the others
   * are renumbered.
   */
  public static final int abc_ab_share_pack_mtrl_alpha = 2131230774;
  public static final int abc_action_bar_item_background_material = 2131230775;
  public static final int abc_btn_borderless_material = 2131230776;
  public static final int abc_btn_check_material = 2131230777;
  public static final int abc_btn_check_material_anim = 2131230778;
  public static final int abc_btn_check_to_on_mtrl_000 = 2131230779;
  public static final int abc_btn_check_to_on_mtrl_015 = 2131230780;
  public static final int abc_btn_colored_material = 2131230781;
  public static final int abc_btn_default_mtrl_shape = 2131230782;
  public static final int abc_btn_radio_material = 2131230783;
  public static final int abc_btn_radio_material_anim = 2131230784;
  public static final int abc_btn_radio_to_on_mtrl_000 = 2131230785;
  public static final int abc_btn_radio_to_on_mtrl_015 = 2131230786;
  public static final int abc_btn_switch_to_on_mtrl_00001 = 2131230787;
  public static final int abc_btn_switch_to_on_mtrl_00012 = 2131230788;
  public static final int abc_cab_background_internal_bg = 2131230789;
  public static final int abc_cab_background_top_material = 2131230790;
  public static final int abc_cab_background_top_mtrl_alpha = 2131230791;
  public static final int abc_control_background_material = 2131230792;
  public static final int abc_dialog_material_background = 2131230793;
  public static final int abc_edit_text_material = 2131230794;
  public static final int abc_ic_ab_back_material = 2131230795;
  public static final int abc_ic_arrow_drop_right_black_24dp = 2131230796;
  public static final int abc_ic_clear_material = 2131230797;
  public static final int abc_ic_commit_search_api_mtrl_alpha = 2131230798;
  public static final int abc_ic_go_search_api_material = 2131230799;
  public static final int abc_ic_menu_copy_mtrl_am_alpha = 2131230800;
  public static final int abc_ic_menu_cut_mtrl_alpha = 2131230801;
  public static final int abc_ic_menu_overflow_material = 2131230802;
  public static final int abc_ic_menu_paste_mtrl_am_alpha = 2131230803;
  public static final int abc_ic_menu_selectall_mtrl_alpha = 2131230804;
  public static final int abc_ic_menu_share_mtrl_alpha = 2131230805;
  public static final int abc_ic_search_api_material = 2131230806;
  public static final int abc_ic_voice_search_api_material = 2131230807;
  public static final int abc_item_background_holo_dark = 2131230808;
  public static final int abc_item_background_holo_light = 2131230809;
  public static final int abc_list_divider_material = 2131230810;
  public static final int abc_list_divider_mtrl_alpha = 2131230811;
  public static final int abc_list_focused_holo = 2131230812;
  public static final int abc_list_longpressed_holo = 2131230813;
  public static final int abc_list_pressed_holo_dark = 2131230814;
  public static final int abc_list_pressed_holo_light = 2131230815;
  public static final int abc_list_selector_background_transition_holo_dark = 2131230816;
  public static final int abc_list_selector_background_transition_holo_light = 2131230817;
  public static final int abc_list_selector_disabled_holo_dark = 2131230818;
  public static final int abc_list_selector_disabled_holo_light = 2131230819;
  public static final int abc_list_selector_holo_dark = 2131230820;
  public static final int abc_list_selector_holo_light = 2131230821;
  public static final int abc_menu_hardkey_panel_mtrl_mult = 2131230822;
  public static final int abc_popup_background_mtrl_mult = 2131230823;
  public static final int abc_ratingbar_indicator_material = 2131230824;
  public static final int abc_ratingbar_material = 2131230825;
  public static final int abc_ratingbar_small_material = 2131230826;
  public static final int abc_scrubber_control_off_mtrl_alpha = 2131230827;
  public static final int abc_scrubber_control_to_pressed_mtrl_000 = 2131230828;
  public static final int abc_scrubber_control_to_pressed_mtrl_005 = 2131230829;
  public static final int abc_scrubber_primary_mtrl_alpha = 2131230830;
  public static final int abc_scrubber_track_mtrl_alpha = 2131230831;
  public static final int abc_seekbar_thumb_material = 2131230832;
  public static final int abc_seekbar_tick_mark_material = 2131230833;
  public static final int abc_seekbar_track_material = 2131230834;
  public static final int abc_spinner_mtrl_am_alpha = 2131230835;
  public static final int abc_spinner_textfield_background_material = 2131230836;
  public static final int abc_star_black_48dp = 2131230837;
  public static final int abc_star_half_black_48dp = 2131230838;
  public static final int abc_switch_thumb_material = 2131230839;
  public static final int abc_switch_track_mtrl_alpha = 2131230840;
  public static final int abc_tab_indicator_material = 2131230841;
  public static final int abc_tab_indicator_mtrl_alpha = 2131230842;
  public static final int abc_text_cursor_material = 2131230843;
  public static final int abc_text_select_handle_left_mtrl = 2131230844;
  public static final int abc_text_select_handle_middle_mtrl = 2131230845;
  public static final int abc_text_select_handle_right_mtrl = 2131230846;
  public static final int abc_textfield_activated_mtrl_alpha = 2131230847;
  public static final int abc_textfield_default_mtrl_alpha = 2131230848;
  public static final int abc_textfield_search_activated_mtrl_alpha = 2131230849;
  public static final int abc_textfield_search_default_mtrl_alpha = 2131230850;
  public static final int abc_textfield_search_material = 2131230851;
  /**
   * This closes the abc_ run at 2131230852. The next value, 2131230943, leaves the 90 integers in
   * between without a name in this class.
   */
  public static final int abc_vector_test = 2131230852;
  /**
   * The two avd_ names take the consecutive values 2131230943 and 2131230944, keeping the
   * alphabetical order that the values follow.
   */
  public static final int avd_hide_password = 2131230943;
  public static final int avd_show_password = 2131230944;
  /**
   * The four btn_checkbox_ names fill 2131230965 to 2131230968 without a break, after the 20
   * values from 2131230945 to 2131230964 that no field here uses.
   */
  public static final int btn_checkbox_checked_mtrl = 2131230965;
  public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 2131230966;
  public static final int btn_checkbox_unchecked_mtrl = 2131230967;
  public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 2131230968;
  /**
   * The btn_radio_ names form a second run of four, 2131230982 to 2131230985. The 13 values
   * between the checkbox run and this one are not named here.
   */
  public static final int btn_radio_off_mtrl = 2131230982;
  public static final int btn_radio_off_to_on_mtrl_animation = 2131230983;
  public static final int btn_radio_on_mtrl = 2131230984;
  public static final int btn_radio_on_to_off_mtrl_animation = 2131230985;
  /**
   * It stands alone at 2131230994, with 8 unnamed values below it and 14 above it before the
   * common_ run begins.
   */
  public static final int button_rect_normal = 2131230994;
  /**
   * The common_ names run from 2131231009 to 2131231027 with no gap. Their icon and text variants
   * are listed in the same dark, disabled, light order, so the text variants sit exactly ten
   * values above the matching icon ones, for example 2131231019 against 2131231009 plus ten.
   */
  public static final int common_full_open_on_phone = 2131231009;
  public static final int common_google_signin_btn_icon_dark = 2131231010;
  public static final int common_google_signin_btn_icon_dark_focused = 2131231011;
  public static final int common_google_signin_btn_icon_dark_normal = 2131231012;
  public static final int common_google_signin_btn_icon_dark_normal_background = 2131231013;
  public static final int common_google_signin_btn_icon_disabled = 2131231014;
  public static final int common_google_signin_btn_icon_light = 2131231015;
  public static final int common_google_signin_btn_icon_light_focused = 2131231016;
  public static final int common_google_signin_btn_icon_light_normal = 2131231017;
  public static final int common_google_signin_btn_icon_light_normal_background = 2131231018;
  public static final int common_google_signin_btn_text_dark = 2131231019;
  public static final int common_google_signin_btn_text_dark_focused = 2131231020;
  public static final int common_google_signin_btn_text_dark_normal = 2131231021;
  public static final int common_google_signin_btn_text_dark_normal_background = 2131231022;
  public static final int common_google_signin_btn_text_disabled = 2131231023;
  public static final int common_google_signin_btn_text_light = 2131231024;
  public static final int common_google_signin_btn_text_light_focused = 2131231025;
  public static final int common_google_signin_btn_text_light_normal = 2131231026;
  public static final int common_google_signin_btn_text_light_normal_background = 2131231027;
  /**
   * Only one value, 2131231028, is skipped before the design_ run. That run covers 2131231029 to
   * 2131231033, and dot_background on the line after it continues the numbering at 2131231034.
   */
  public static final int design_fab_background = 2131231029;
  public static final int design_ic_visibility = 2131231030;
  public static final int design_ic_visibility_off = 2131231031;
  public static final int design_password_eye = 2131231032;
  public static final int design_snackbar_background = 2131231033;
  public static final int dot_background = 2131231034;
  /**
   * The googleg_ pair takes 2131231117 and 2131231118, after 82 values that no field here uses.
   */
  public static final int googleg_disabled_color_18 = 2131231117;
  public static final int googleg_standard_color_18 = 2131231118;
  /**
   * The ic_ names lie between 2131231153 and 2131231190 but are not contiguous. The values
   * 2131231160, 2131231163 to 2131231168, 2131231170 to 2131231172, 2131231176 to 2131231177 and
   * 2131231182 to 2131231189 have no field here.
   */
  public static final int ic_arrow_back_black_24 = 2131231153;
  public static final int ic_call_answer = 2131231154;
  public static final int ic_call_answer_low = 2131231155;
  public static final int ic_call_answer_video = 2131231156;
  public static final int ic_call_answer_video_low = 2131231157;
  public static final int ic_call_decline = 2131231158;
  public static final int ic_call_decline_low = 2131231159;
  public static final int ic_clear_black_24 = 2131231161;
  public static final int ic_clock_black_24dp = 2131231162;
  public static final int ic_keyboard_black_24dp = 2131231169;
  /**
   * The ic_m3_ and ic_mtrl_ groups sort by the character after ic_m, and '3' comes before 't'.
   * That keeps the values 2131231173 to 2131231175 below 2131231178 to 2131231181.
   */
  public static final int ic_m3_chip_check = 2131231173;
  public static final int ic_m3_chip_checked_circle = 2131231174;
  public static final int ic_m3_chip_close = 2131231175;
  public static final int ic_mtrl_checked_circle = 2131231178;
  public static final int ic_mtrl_chip_checked_black = 2131231179;
  public static final int ic_mtrl_chip_checked_circle = 2131231180;
  public static final int ic_mtrl_chip_close_circle = 2131231181;
  public static final int ic_search_black_24 = 2131231190;
  /**
   * This single value, 2131231218, follows 27 unused integers after ic_search_black_24 and sits 4
   * below the first m3_ entry.
   */
  public static final int indeterminate_static = 2131231218;
  /**
   * The m3_ and material_ names form one consecutive run from 2131231223 to 2131231243. The prefix
   * changes at 2131231234 with no break in the numbers.
   */
  public static final int m3_avd_hide_password = 2131231223;
  public static final int m3_avd_show_password = 2131231224;
  public static final int m3_bottom_sheet_drag_handle = 2131231225;
  public static final int m3_password_eye = 2131231226;
  public static final int m3_popupmenu_background_overlay = 2131231227;
  public static final int m3_radiobutton_ripple = 2131231228;
  public static final int m3_selection_control_ripple = 2131231229;
  public static final int m3_tabs_background = 2131231230;
  public static final int m3_tabs_line_indicator = 2131231231;
  public static final int m3_tabs_rounded_line_indicator = 2131231232;
  public static final int m3_tabs_transparent_background = 2131231233;
  /**
   * The material_ entries continue the m3_ run one step at a time. A new name that sorts here
   * would have to take a value outside 2131231223 to 2131231243, because each value in that range
   * is already used.
   */
  public static final int material_cursor_drawable = 2131231234;
  public static final int material_ic_calendar_black_24dp = 2131231235;
  public static final int material_ic_clear_black_24dp = 2131231236;
  public static final int material_ic_edit_black_24dp = 2131231237;
  public static final int material_ic_keyboard_arrow_left_black_24dp = 2131231238;
  public static final int material_ic_keyboard_arrow_next_black_24dp = 2131231239;
  public static final int material_ic_keyboard_arrow_previous_black_24dp = 2131231240;
  public static final int material_ic_keyboard_arrow_right_black_24dp = 2131231241;
  public static final int material_ic_menu_arrow_down_black_24dp = 2131231242;
  public static final int material_ic_menu_arrow_up_black_24dp = 2131231243;
  /**
   * The mn_cos_ run starts at 2131231398, after 154 unused values, and climbs one step at a time
   * to 2131231460. That count includes the value that the static block assigns.
   */
  public static final int mn_cos_back = 2131231398;
  public static final int mn_cos_bg_btn_black = 2131231399;
  public static final int mn_cos_bg_btn_camera_dark_gray = 2131231400;
  public static final int mn_cos_bg_btn_gallery_purple = 2131231401;
  // Assigned in the static initializer, so it is not a compile-time constant.
  public static final int mn_cos_bg_btn_get_pro_big;
  /**
   * This value comes two after mn_cos_bg_btn_gallery_purple at 2131231401. The number between them
   * is the one the static block gives to the field declared just above, so the run stays
   * consecutive once the class is initialised.
   */
  public static final int mn_cos_bg_btn_get_pro_small = 2131231403;
  public static final int mn_cos_bg_btn_gray = 2131231404;
  public static final int mn_cos_bg_btn_image = 2131231405;
  public static final int mn_cos_bg_btn_purple = 2131231406;
  public static final int mn_cos_bg_btn_watch_ad = 2131231407;
  public static final int mn_cos_bg_btn_watch_ad_disabled = 2131231408;
  public static final int mn_cos_bg_category_menu_name = 2131231409;
  public static final int mn_cos_bg_label_rename_photo = 2131231410;
  public static final int mn_cos_bg_popup_white = 2131231411;
  public static final int mn_cos_bg_rewarded_ad_dialog = 2131231412;
  public static final int mn_cos_btn_confirm = 2131231413;
  public static final int mn_cos_btn_continue = 2131231414;
  public static final int mn_cos_btn_discard_modal = 2131231415;
  public static final int mn_cos_btn_home_faceswap = 2131231416;
  public static final int mn_cos_btn_photo_cta = 2131231417;
  public static final int mn_cos_btn_retake = 2131231418;
  public static final int mn_cos_btn_retake_2 = 2131231419;
  public static final int mn_cos_btn_reverse_cam = 2131231420;
  public static final int mn_cos_button_close_dialog = 2131231421;
  public static final int mn_cos_button_f_save = 2131231422;
  public static final int mn_cos_button_ig_save = 2131231423;
  public static final int mn_cos_button_more_save = 2131231424;
  public static final int mn_cos_button_whatsapp_save = 2131231425;
  /**
   * The mn_cos_correct_ entries fall between the button and ic entries because 'c' sorts before
   * 'i'. mn_cos_btn_ comes before mn_cos_button_ because 't' sorts before 'u'.
   */
  public static final int mn_cos_correct_photo_btn = 2131231426;
  public static final int mn_cos_correct_photo_dialog_bg = 2131231427;
  public static final int mn_cos_ic_btn_get_pro_diamond = 2131231428;
  public static final int mn_cos_ic_btn_watch_ad_play = 2131231429;
  public static final int mn_cos_ic_camera = 2131231430;
  public static final int mn_cos_ic_camera_purple = 2131231431;
  public static final int mn_cos_ic_close = 2131231432;
  public static final int mn_cos_ic_close_rewarded = 2131231433;
  public static final int mn_cos_ic_download = 2131231434;
  public static final int mn_cos_ic_download_modal = 2131231435;
  public static final int mn_cos_ic_face = 2131231436;
  public static final int mn_cos_ic_facebook_sh = 2131231437;
  public static final int mn_cos_ic_gallery = 2131231438;
  public static final int mn_cos_ic_gallery_purple = 2131231439;
  public static final int mn_cos_ic_home = 2131231440;
  public static final int mn_cos_ic_instagram = 2131231441;
  public static final int mn_cos_ic_instagram_sh = 2131231442;
  public static final int mn_cos_ic_others = 2131231443;
  public static final int mn_cos_ic_save = 2131231444;
  public static final int mn_cos_ic_warning = 2131231445;
  public static final int mn_cos_ic_whatsapp = 2131231446;
  public static final int mn_cos_ic_whatsapp_sh = 2131231447;
  /**
   * mn_cos_icon_brightness_alert follows every mn_cos_ic_ entry, because '_' sorts before 'o'. It
   * takes 2131231448, directly after mn_cos_ic_whatsapp_sh.
   */
  public static final int mn_cos_icon_brightness_alert = 2131231448;
  public static final int mn_cos_img_btn_back_purple = 2131231449;
  public static final int mn_cos_img_conteur_head = 2131231450;
  public static final int mn_cos_img_correct_photo = 2131231451;
  public static final int mn_cos_img_crop_fs = 2131231452;
  public static final int mn_cos_img_face_dedected = 2131231453;
  public static final int mn_cos_img_mask_face_swap = 2131231454;
  public static final int mn_cos_img_men_tick_selected = 2131231455;
  public static final int mn_cos_img_noface_fs_popup = 2131231456;
  public static final int mn_cos_img_rewarded_face_swap = 2131231457;
  public static final int mn_cos_ripple_circular = 2131231458;
  public static final int mn_cos_taken_photo_conteur = 2131231459;
  public static final int mn_cos_taken_photo_dot = 2131231460;
  /**
   * The four values from 2131231461 to 2131231464 are skipped. The mn_ip_ names then run from
   * 2131231465 to 2131231479 with no gap.
   */
  public static final int mn_ip_bg_multi_image_selected = 2131231465;
  public static final int mn_ip_bg_multi_image_unselected = 2131231466;
  public static final int mn_ip_bg_scroller_bubble = 2131231467;
  public static final int mn_ip_bg_scroller_handler = 2131231468;
  public static final int mn_ip_bg_selected_media_clear = 2131231469;
  public static final int mn_ip_btn_done_button = 2131231470;
  public static final int mn_ip_ic_arrow_back_black_24dp = 2131231471;
  public static final int mn_ip_ic_arrow_drop_down_black_24dp = 2131231472;
  public static final int mn_ip_ic_arrow_drop_up_black_24dp = 2131231473;
  public static final int mn_ip_ic_camera_48dp = 2131231474;
  public static final int mn_ip_ic_check = 2131231475;
  public static final int mn_ip_ic_clear_24dp = 2131231476;
  public static final int mn_ip_ic_menu = 2131231477;
  public static final int mn_ip_ic_scroller = 2131231478;
  public static final int mn_ip_ic_zoom_out_24dp = 2131231479;
  /**
   * This is the only mn_ob_ name. At 2131231480 it follows the mn_ip_ run with no gap, and 13
   * unused values come after it before the mtrl_ run.
   */
  public static final int mn_ob_default_back_ic = 2131231480;
  /**
   * The mtrl_ names run from 2131231494 to 2131231530 with no gap. navigation_empty_icon continues
   * them at 2131231531.
   */
  public static final int mtrl_bottomsheet_drag_handle = 2131231494;
  public static final int mtrl_checkbox_button = 2131231495;
  public static final int mtrl_checkbox_button_checked_unchecked = 2131231496;
  public static final int mtrl_checkbox_button_icon = 2131231497;
  public static final int mtrl_checkbox_button_icon_checked_indeterminate = 2131231498;
  public static final int mtrl_checkbox_button_icon_checked_unchecked = 2131231499;
  public static final int mtrl_checkbox_button_icon_indeterminate_checked = 2131231500;
  public static final int mtrl_checkbox_button_icon_indeterminate_unchecked = 2131231501;
  public static final int mtrl_checkbox_button_icon_unchecked_checked = 2131231502;
  public static final int mtrl_checkbox_button_icon_unchecked_indeterminate = 2131231503;
  public static final int mtrl_checkbox_button_unchecked_checked = 2131231504;
  public static final int mtrl_dialog_background = 2131231505;
  public static final int mtrl_dropdown_arrow = 2131231506;
  public static final int mtrl_ic_arrow_drop_down = 2131231507;
  public static final int mtrl_ic_arrow_drop_up = 2131231508;
  public static final int mtrl_ic_cancel = 2131231509;
  public static final int mtrl_ic_check_mark = 2131231510;
  public static final int mtrl_ic_checkbox_checked = 2131231511;
  public static final int mtrl_ic_checkbox_unchecked = 2131231512;
  public static final int mtrl_ic_error = 2131231513;
  public static final int mtrl_ic_indeterminate = 2131231514;
  public static final int mtrl_navigation_bar_item_background = 2131231515;
  public static final int mtrl_popupmenu_background = 2131231516;
  public static final int mtrl_popupmenu_background_overlay = 2131231517;
  public static final int mtrl_switch_thumb = 2131231518;
  public static final int mtrl_switch_thumb_checked = 2131231519;
  public static final int mtrl_switch_thumb_checked_pressed = 2131231520;
  public static final int mtrl_switch_thumb_checked_unchecked = 2131231521;
  public static final int mtrl_switch_thumb_pressed = 2131231522;
  public static final int mtrl_switch_thumb_pressed_checked = 2131231523;
  public static final int mtrl_switch_thumb_pressed_unchecked = 2131231524;
  public static final int mtrl_switch_thumb_unchecked = 2131231525;
  public static final int mtrl_switch_thumb_unchecked_checked = 2131231526;
  public static final int mtrl_switch_thumb_unchecked_pressed = 2131231527;
  public static final int mtrl_switch_track = 2131231528;
  public static final int mtrl_switch_track_decoration = 2131231529;
  public static final int mtrl_tabs_default_indicator = 2131231530;
  public static final int navigation_empty_icon = 2131231531;
  /**
   * The notification_ names cover 2131231534 to 2131231545. Their run starts two values after
   * navigation_empty_icon, skipping 2131231532 and 2131231533.
   */
  public static final int notification_action_background = 2131231534;
  public static final int notification_bg = 2131231535;
  public static final int notification_bg_low = 2131231536;
  public static final int notification_bg_low_normal = 2131231537;
  public static final int notification_bg_low_pressed = 2131231538;
  public static final int notification_bg_normal = 2131231539;
  public static final int notification_bg_normal_pressed = 2131231540;
  public static final int notification_icon_background = 2131231541;
  public static final int notification_oversize_large_icon_bg = 2131231542;
  public static final int notification_template_icon_bg = 2131231543;
  public static final int notification_template_icon_low_bg = 2131231544;
  public static final int notification_tile_bg = 2131231545;
  /**
   * Skipping 2131231546 leaves a single unused value between the notification_ run and this entry.
   */
  public static final int notify_panel_notification_icon_bg = 2131231547;
  /**
   * The three qw_cmn_ names take the consecutive values 2131231560 to 2131231562, after 12 unused
   * values.
   */
  public static final int qw_cmn_adchoices = 2131231560;
  public static final int qw_cmn_btn_download_banner = 2131231561;
  public static final int qw_cmn_btn_download_native = 2131231562;
  /**
   * The spring_dot_ pair takes 2131231582 and 2131231583, after 19 unused values.
   */
  public static final int spring_dot_background = 2131231582;
  public static final int spring_dot_stroke_background = 2131231583;
  /**
   * test_level_drawable skips 2131231584. The two tooltip_frame_ entries after it take 2131231586
   * and 2131231587.
   */
  public static final int test_level_drawable = 2131231585;
  public static final int tooltip_frame_dark = 2131231586;
  public static final int tooltip_frame_light = 2131231587;
  /**
   * The worm_dot_ pair holds the highest values in the class, 2131231700 and 2131231701, after 112
   * unused integers.
   */
  public static final int worm_dot_background = 2131231700;
  public static final int worm_dot_stroke_background = 2131231701;

  static {
    // This runs once, when the class is first initialised, such as on the first read of
    // mn_cos_bg_btn_get_pro_big. A read of any other field here is an inlined constant and does
    // not by itself trigger class initialisation. No code in the class reads the field before this
    // assignment, so callers always see 2131231402. Unlike its neighbours, the value is not a
    // constant expression, so it cannot serve as a switch case label or an annotation element
    // value.
    mn_cos_bg_btn_get_pro_big = 2131231402;
  }
}
