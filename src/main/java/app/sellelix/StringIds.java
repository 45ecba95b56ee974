/*
 * Maps symbolic names to fixed int ids of string resources, so other code can refer to a string by
 * field name instead of by raw number. The class holds no instance state and no methods, and every
 * member is a public static final int. Most fields are compile-time constants, whose values are
 * copied into the code of any class that reads them. Five fields are left blank in their
 * declarations and get their values in the static initializer at the end of the class. Reading one
 * of those five loads it from this class at run time and triggers its initialization on first
 * access, which a read of the constant fields does not do. Values strictly increase in declaration
 * order, so no two names share an id.
 */
package app.sellelix;

/** Resource ids of the app's string resources. */
public abstract class StringIds {
    /**
     * Each field initialized in its declaration is a constant variable: a final primitive with a
     * constant initializer. The compiler substitutes 2132017217 directly wherever
     * abc_action_bar_home_description is read. Changing a value here therefore has no effect on
     * callers that are already compiled until they are rebuilt too. The abstract modifier on the
     * class only blocks direct instantiation with new, and since every member is static no
     * instance is ever needed.
     */
    public static final int abc_action_bar_home_description = 2132017217;
    public static final int abc_action_bar_up_description = 2132017218;
    public static final int abc_action_menu_overflow_description = 2132017219;
    public static final int abc_action_mode_done = 2132017220;
    public static final int abc_activity_chooser_view_see_all = 2132017221;
    public static final int abc_activitychooserview_choose_application = 2132017222;
    public static final int abc_capital_off = 2132017223;
    public static final int abc_capital_on = 2132017224;
    public static final int abc_menu_alt_shortcut_label = 2132017225;
    public static final int abc_menu_ctrl_shortcut_label = 2132017226;
    public static final int abc_menu_delete_shortcut_label = 2132017227;
    public static final int abc_menu_enter_shortcut_label = 2132017228;
    public static final int abc_menu_function_shortcut_label = 2132017229;
    public static final int abc_menu_meta_shortcut_label = 2132017230;
    public static final int abc_menu_shift_shortcut_label = 2132017231;
    public static final int abc_menu_space_shortcut_label = 2132017232;
    public static final int abc_menu_sym_shortcut_label = 2132017233;
    public static final int abc_prepend_shortcut_label = 2132017234;
    public static final int abc_search_hint = 2132017235;
    public static final int abc_searchview_description_clear = 2132017236;
    public static final int abc_searchview_description_query = 2132017237;
    public static final int abc_searchview_description_search = 2132017238;
    public static final int abc_searchview_description_submit = 2132017239;
    public static final int abc_searchview_description_voice = 2132017240;
    public static final int abc_shareactionprovider_share_with = 2132017241;
    public static final int abc_shareactionprovider_share_with_application = 2132017242;
    public static final int abc_toolbar_collapse_description = 2132017243;
    /**
     * Ids are not contiguous: the previous field holds 2132017243 and this one 2132017247, so
     * 2132017244 to 2132017246 belong to no name in this class. Deriving one id from another by
     * adding an offset would land on unnamed values, so each id has to be taken from its own
     * field.
     */
    public static final int add_photo_to_start = 2132017247;
    public static final int androidx_startup = 2132017259;
    public static final int app_name = 2132017260;
    public static final int appbar_scrolling_view_behavior = 2132017263;
    public static final int bottom_sheet_behavior = 2132017276;
    public static final int bottomsheet_action_collapse = 2132017277;
    public static final int bottomsheet_action_expand = 2132017278;
    public static final int bottomsheet_action_expand_halfway = 2132017279;
    public static final int bottomsheet_drag_handle_clicked = 2132017280;
    public static final int bottomsheet_drag_handle_content_description = 2132017281;
    public static final int call_notification_answer_action = 2132017282;
    public static final int call_notification_answer_video_action = 2132017283;
    public static final int call_notification_decline_action = 2132017284;
    public static final int call_notification_hang_up_action = 2132017285;
    public static final int call_notification_incoming_text = 2132017286;
    public static final int call_notification_ongoing_text = 2132017287;
    public static final int call_notification_screening_text = 2132017288;
    /**
     * Declared without an initializer, this is a blank final that the static block assigns
     * 2132017292. Because its declaration has no constant expression, it is not a compile-time
     * constant: it cannot be a case label in a switch or an annotation element value, and each
     * read loads the field at run time. Its value still fits the ascending sequence, between
     * 2132017288 above and 2132017293 below.
     */
    public static final int car_app_name;
    /**
     * The step from the last literal value above, 2132017288, to 2132017293 here is partly filled
     * by car_app_name at 2132017292, leaving 2132017289 to 2132017291 unnamed.
     */
    public static final int character_counter_content_description = 2132017293;
    public static final int character_counter_overflowed_content_description = 2132017294;
    public static final int character_counter_pattern = 2132017295;
    public static final int choose_style_to_convert = 2132017303;
    public static final int clear_text_end_icon_content_description = 2132017304;
    public static final int common_google_play_services_enable_button = 2132017308;
    public static final int common_google_play_services_enable_text = 2132017309;
    public static final int common_google_play_services_enable_title = 2132017310;
    public static final int common_google_play_services_install_button = 2132017311;
    public static final int common_google_play_services_install_text = 2132017312;
    public static final int common_google_play_services_install_title = 2132017313;
    public static final int common_google_play_services_notification_channel_name = 2132017314;
    public static final int common_google_play_services_notification_ticker = 2132017315;
    public static final int common_google_play_services_unknown_issue = 2132017316;
    public static final int common_google_play_services_unsupported_text = 2132017317;
    public static final int common_google_play_services_update_button = 2132017318;
    public static final int common_google_play_services_update_text = 2132017319;
    public static final int common_google_play_services_update_title = 2132017320;
    public static final int common_google_play_services_updating_text = 2132017321;
    public static final int common_google_play_services_wear_update_text = 2132017322;
    public static final int common_open_on_phone = 2132017323;
    public static final int common_signin_button_text = 2132017324;
    public static final int common_signin_button_text_long = 2132017325;
    public static final int error_a11y_label = 2132017359;
    public static final int error_icon_content_description = 2132017360;
    public static final int exposed_dropdown_menu_content_description = 2132017413;
    public static final int fab_transformation_scrim_behavior = 2132017414;
    public static final int fab_transformation_sheet_behavior = 2132017415;
    public static final int fcm_fallback_notification_channel_label = 2132017422;
    public static final int hide_bottom_view_on_scroll_behavior = 2132017431;
    public static final int icon_content_description = 2132017445;
    public static final int item_view_role_description = 2132017450;
    public static final int m3_exceed_max_badge_text_suffix = 2132017462;
    public static final int m3_ref_typeface_brand_medium = 2132017463;
    public static final int m3_ref_typeface_brand_regular = 2132017464;
    public static final int m3_ref_typeface_plain_medium = 2132017465;
    public static final int m3_ref_typeface_plain_regular = 2132017466;
    public static final int m3_sys_motion_easing_emphasized = 2132017467;
    public static final int m3_sys_motion_easing_emphasized_accelerate = 2132017468;
    public static final int m3_sys_motion_easing_emphasized_decelerate = 2132017469;
    public static final int m3_sys_motion_easing_emphasized_path_data = 2132017470;
    public static final int m3_sys_motion_easing_legacy = 2132017471;
    public static final int m3_sys_motion_easing_legacy_accelerate = 2132017472;
    public static final int m3_sys_motion_easing_legacy_decelerate = 2132017473;
    public static final int m3_sys_motion_easing_linear = 2132017474;
    public static final int m3_sys_motion_easing_standard = 2132017475;
    public static final int m3_sys_motion_easing_standard_accelerate = 2132017476;
    public static final int m3_sys_motion_easing_standard_decelerate = 2132017477;
    public static final int material_clock_display_divider = 2132017541;
    public static final int material_clock_toggle_content_description = 2132017542;
    public static final int material_hour_24h_suffix = 2132017543;
    public static final int material_hour_selection = 2132017544;
    public static final int material_hour_suffix = 2132017545;
    public static final int material_minute_selection = 2132017546;
    public static final int material_minute_suffix = 2132017547;
    public static final int material_motion_easing_accelerated = 2132017548;
    public static final int material_motion_easing_decelerated = 2132017549;
    public static final int material_motion_easing_emphasized = 2132017550;
    public static final int material_motion_easing_linear = 2132017551;
    public static final int material_motion_easing_standard = 2132017552;
    public static final int material_slider_range_end = 2132017553;
    public static final int material_slider_range_start = 2132017554;
    public static final int material_slider_value = 2132017555;
    public static final int material_timepicker_am = 2132017556;
    public static final int material_timepicker_clock_mode_description = 2132017557;
    public static final int material_timepicker_hour = 2132017558;
    public static final int material_timepicker_minute = 2132017559;
    public static final int material_timepicker_pm = 2132017560;
    public static final int material_timepicker_select_time = 2132017561;
    public static final int material_timepicker_text_input_mode_description = 2132017562;
    /**
     * Another wide gap follows: from 2132017562 above to 2132017606 here, so 43 ids in between are
     * assigned to no field in this class.
     */
    public static final int menu_desc_sellelix = 2132017606;
    public static final int mn_ip_album_all = 2132017661;
    public static final int mn_ip_cancel = 2132017662;
    public static final int mn_ip_done = 2132017663;
    public static final int mn_ip_empty = 2132017664;
    public static final int mn_ip_grant_full_access_photo_video_fmt = 2132017665;
    public static final int mn_ip_image = 2132017666;
    public static final int mn_ip_image_video = 2132017667;
    public static final int mn_ip_manage = 2132017668;
    public static final int mn_ip_max_count = 2132017669;
    public static final int mn_ip_min_count = 2132017670;
    public static final int mn_ip_must_give_access_permission = 2132017671;
    public static final int mn_ip_must_give_required_permission = 2132017672;
    public static final int mn_ip_partial_access_notice_fmt = 2132017673;
    public static final int mn_ip_select_more_photo_video_fmt = 2132017674;
    public static final int mn_ip_title = 2132017675;
    public static final int mn_ip_video = 2132017676;
    public static final int mn_license_label = 2132017677;
    public static final int mn_onboarding_last_page_button_text = 2132017679;
    public static final int mn_tut_continue = 2132017704;
    public static final int mn_tut_go_to_app = 2132017705;
    public static final int mn_tut_next = 2132017706;
    public static final int mn_tut_prev = 2132017707;
    public static final int mn_tut_start = 2132017708;
    public static final int mn_tut_try_effect = 2132017709;
    public static final int msg_error_fetching_styles = 2132017714;
    public static final int msg_give_write_permission_to_save = 2132017717;
    /**
     * First of three consecutive blank finals. With the two below, it receives 2132017718,
     * 2132017719 and 2132017720 in the static block. These continue directly from
     * msg_give_write_permission_to_save at 2132017717, with
     * mtrl_badge_numberless_content_description following at 2132017721 and no gap on either side.
     */
    public static final int msg_image_saved_to_gallery;
    /**
     * The same rule applies as for the field above: this name is read at run time after class
     * initialization and cannot serve as a switch case label, even though its value, 2132017719,
     * never changes.
     */
    public static final int msg_no_face_detected;
    /**
     * Assigned 2132017720 in the static block. A read of this field from another class first runs
     * this class's static initializer if it has not run yet, and here that initializer only stores
     * five ints.
     */
    public static final int msg_unknown_error;
    public static final int mtrl_badge_numberless_content_description = 2132017721;
    public static final int mtrl_checkbox_button_icon_path_checked = 2132017722;
    public static final int mtrl_checkbox_button_icon_path_group_name = 2132017723;
    public static final int mtrl_checkbox_button_icon_path_indeterminate = 2132017724;
    public static final int mtrl_checkbox_button_icon_path_name = 2132017725;
    public static final int mtrl_checkbox_button_path_checked = 2132017726;
    public static final int mtrl_checkbox_button_path_group_name = 2132017727;
    public static final int mtrl_checkbox_button_path_name = 2132017728;
    public static final int mtrl_checkbox_button_path_unchecked = 2132017729;
    public static final int mtrl_checkbox_state_description_checked = 2132017730;
    public static final int mtrl_checkbox_state_description_indeterminate = 2132017731;
    public static final int mtrl_checkbox_state_description_unchecked = 2132017732;
    public static final int mtrl_chip_close_icon_content_description = 2132017733;
    public static final int mtrl_exceed_max_badge_number_content_description = 2132017734;
    public static final int mtrl_exceed_max_badge_number_suffix = 2132017735;
    public static final int mtrl_picker_a11y_next_month = 2132017736;
    public static final int mtrl_picker_a11y_prev_month = 2132017737;
    public static final int mtrl_picker_announce_current_range_selection = 2132017738;
    public static final int mtrl_picker_announce_current_selection = 2132017739;
    public static final int mtrl_picker_announce_current_selection_none = 2132017740;
    public static final int mtrl_picker_cancel = 2132017741;
    public static final int mtrl_picker_confirm = 2132017742;
    public static final int mtrl_picker_date_header_selected = 2132017743;
    public static final int mtrl_picker_date_header_title = 2132017744;
    public static final int mtrl_picker_date_header_unselected = 2132017745;
    public static final int mtrl_picker_day_of_week_column_header = 2132017746;
    public static final int mtrl_picker_end_date_description = 2132017747;
    public static final int mtrl_picker_invalid_format = 2132017748;
    public static final int mtrl_picker_invalid_format_example = 2132017749;
    public static final int mtrl_picker_invalid_format_use = 2132017750;
    public static final int mtrl_picker_invalid_range = 2132017751;
    public static final int mtrl_picker_navigate_to_current_year_description = 2132017752;
    public static final int mtrl_picker_navigate_to_year_description = 2132017753;
    public static final int mtrl_picker_out_of_range = 2132017754;
    public static final int mtrl_picker_range_header_only_end_selected = 2132017755;
    public static final int mtrl_picker_range_header_only_start_selected = 2132017756;
    public static final int mtrl_picker_range_header_selected = 2132017757;
    public static final int mtrl_picker_range_header_title = 2132017758;
    public static final int mtrl_picker_range_header_unselected = 2132017759;
    public static final int mtrl_picker_save = 2132017760;
    public static final int mtrl_picker_start_date_description = 2132017761;
    public static final int mtrl_picker_text_input_date_hint = 2132017762;
    public static final int mtrl_picker_text_input_date_range_end_hint = 2132017763;
    public static final int mtrl_picker_text_input_date_range_start_hint = 2132017764;
    public static final int mtrl_picker_text_input_day_abbr = 2132017765;
    public static final int mtrl_picker_text_input_month_abbr = 2132017766;
    public static final int mtrl_picker_text_input_year_abbr = 2132017767;
    public static final int mtrl_picker_today_description = 2132017768;
    public static final int mtrl_picker_toggle_to_calendar_input_mode = 2132017769;
    public static final int mtrl_picker_toggle_to_day_selection = 2132017770;
    public static final int mtrl_picker_toggle_to_text_input_mode = 2132017771;
    public static final int mtrl_picker_toggle_to_year_selection = 2132017772;
    public static final int mtrl_switch_thumb_group_name = 2132017773;
    public static final int mtrl_switch_thumb_path_checked = 2132017774;
    public static final int mtrl_switch_thumb_path_morphing = 2132017775;
    public static final int mtrl_switch_thumb_path_name = 2132017776;
    public static final int mtrl_switch_thumb_path_pressed = 2132017777;
    public static final int mtrl_switch_thumb_path_unchecked = 2132017778;
    public static final int mtrl_switch_track_decoration_path = 2132017779;
    public static final int mtrl_switch_track_path = 2132017780;
    public static final int mtrl_timepicker_cancel = 2132017781;
    public static final int mtrl_timepicker_confirm = 2132017782;
    public static final int painting = 2132017802;
    public static final int painting_desc = 2132017805;
    public static final int painting_styles = 2132017821;
    public static final int password_toggle_content_description = 2132017822;
    public static final int path_password_eye = 2132017823;
    public static final int path_password_eye_mask_strike_through = 2132017824;
    public static final int path_password_eye_mask_visible = 2132017825;
    public static final int path_password_strike_through = 2132017826;
    public static final int processing_image = 2132017831;
    /**
     * Blank final set to 2132017832 in the static block, one above processing_image at 2132017831.
     * qw_cmn_ad_attribution follows at 2132017834, leaving 2132017833 unnamed.
     */
    public static final int processing_too_long;
    public static final int qw_cmn_ad_attribution = 2132017834;
    public static final int qw_cmn_ag_watch_failed = 2132017835;
    public static final int qw_cmn_base_number = 2132017836;
    public static final int qw_cmn_default_draw_overlay_permission_denied_msg = 2132017837;
    public static final int qw_cmn_default_permission_denied_msg = 2132017838;
    public static final int qw_cmn_error_fetch_data = 2132017839;
    public static final int qw_cmn_error_show_consent = 2132017840;
    public static final int qw_cmn_human_resources = 2132017841;
    public static final int qw_cmn_msg_write_permission = 2132017842;
    public static final int qw_cmn_notif_permission_required = 2132017843;
    public static final int qw_cmn_old_help_extension = 2132017844;
    public static final int qw_cmn_old_plural_i = 2132017845;
    public static final int qw_cmn_publisher_name = 2132017846;
    public static final int qw_cmn_share_app_msg = 2132017847;
    public static final int qw_cmn_share_choose_one = 2132017848;
    public static final int qw_cmn_share_using = 2132017849;
    public static final int search_menu_title = 2132017859;
    public static final int searchbar_scrolling_view_behavior = 2132017860;
    public static final int searchview_clear_text_content_description = 2132017861;
    public static final int searchview_navigation_content_description = 2132017862;
    public static final int select_style_to_apply = 2132017863;
    public static final int side_sheet_accessibility_pane_title = 2132017867;
    public static final int side_sheet_behavior = 2132017868;
    public static final int status_bar_notification_info_overflow = 2132017893;
    public static final int tedpermission_close = 2132017922;
    public static final int tedpermission_confirm = 2132017923;
    public static final int tedpermission_setting = 2132017924;
    /**
     * The largest jump in the class: from tedpermission_setting at 2132017924 to 2132018055 here,
     * so 130 ids in between have no name in this class.
     */
    public static final int txt_apply = 2132018055;
    public static final int txt_save = 2132018078;
    /**
     * The last and largest id in the class is 2132018090. Together with
     * abc_action_bar_home_description at 2132017217, it bounds every value declared here. The
     * difference of 873 is far larger than the number of names, so the range cannot be walked as a
     * dense table indexed from the first id.
     */
    public static final int version = 2132018090;

    static {
        // Runs once, during class initialization, before any of the five blank finals can be read
        // by other code. No assignment depends on another, so their order does not matter. Java
        // requires each blank static final to be assigned exactly once in an initializer. Adding
        // another blank field therefore also means adding its assignment here, or compilation
        // fails.
        car_app_name = 2132017292;
        // The consecutive values 2132017718 to 2132017720 for the three message fields keep the
        // ascending sequence unbroken between 2132017717 and 2132017721.
        msg_image_saved_to_gallery = 2132017718;
        msg_no_face_detected = 2132017719;
        msg_unknown_error = 2132017720;
        // Although this assignment comes last in the block, its value 2132017832 lies well inside
        // the range rather than at its end. A field's position in this block says nothing about
        // the size of its id.
        processing_too_long = 2132017832;
    }
}
