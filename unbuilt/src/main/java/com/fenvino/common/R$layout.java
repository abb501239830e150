/*
 * Maps layout resource names to int identifiers in the Android R-class form, one public static
 * final field per layout, with no state and no methods. Each value is a literal constant, so the
 * Java compiler copies the number into every class that reads the field. If a value here changes
 * and those classes are not rebuilt, they keep using the old number. Callers read the fields
 * directly and need no setup or call order.
 */
package com.fenvino.common;

/**
 * Declared final with a private constructor, so it can be neither subclassed nor instantiated and
 * is only a holder for the constants below.
 */
public final class R$layout {
  /**
   * The _xpopup_ fields run from 2131492864 to 2131492880, rising by one each, so the seventeen
   * names in this run each get a distinct value.
   */
  public static final int _xpopup_adapter_text = 2131492864;

  public static final int _xpopup_adapter_text_match = 2131492865;

  public static final int _xpopup_attach_impl_list = 2131492866;

  public static final int _xpopup_attach_popup_view = 2131492867;

  public static final int _xpopup_bottom_impl_list = 2131492868;

  public static final int _xpopup_bottom_popup_view = 2131492869;

  public static final int _xpopup_bubble_attach_popup_view = 2131492870;

  public static final int _xpopup_center_impl_confirm = 2131492871;

  public static final int _xpopup_center_impl_list = 2131492872;

  public static final int _xpopup_center_impl_loading = 2131492873;

  public static final int _xpopup_center_popup_view = 2131492874;

  public static final int _xpopup_divider = 2131492875;

  public static final int _xpopup_drawer_popup_view = 2131492876;

  public static final int _xpopup_fullscreen_popup_view = 2131492877;

  public static final int _xpopup_image_viewer_popup_view = 2131492878;

  public static final int _xpopup_partshadow_popup_view = 2131492879;

  public static final int _xpopup_position_popup_view = 2131492880;

  /**
   * The abc_ run continues the same sequence at 2131492881 and ends at 2131492908 with
   * abc_tooltip. Any two fields in this class can be told apart by value alone.
   */
  public static final int abc_action_bar_title_item = 2131492881;

  public static final int abc_action_bar_up_container = 2131492882;

  public static final int abc_action_menu_item_layout = 2131492883;

  public static final int abc_action_menu_layout = 2131492884;

  public static final int abc_action_mode_bar = 2131492885;

  public static final int abc_action_mode_close_item_material = 2131492886;

  public static final int abc_activity_chooser_view = 2131492887;

  public static final int abc_activity_chooser_view_list_item = 2131492888;

  public static final int abc_alert_dialog_button_bar_material = 2131492889;

  public static final int abc_alert_dialog_material = 2131492890;

  public static final int abc_alert_dialog_title_material = 2131492891;

  public static final int abc_cascading_menu_item_layout = 2131492892;

  public static final int abc_dialog_title_material = 2131492893;

  public static final int abc_expanded_menu_layout = 2131492894;

  public static final int abc_list_menu_item_checkbox = 2131492895;

  public static final int abc_list_menu_item_icon = 2131492896;

  public static final int abc_list_menu_item_layout = 2131492897;

  public static final int abc_list_menu_item_radio = 2131492898;

  public static final int abc_popup_menu_header_item_layout = 2131492899;

  public static final int abc_popup_menu_item_layout = 2131492900;

  public static final int abc_screen_content_include = 2131492901;

  public static final int abc_screen_simple = 2131492902;

  public static final int abc_screen_simple_overlay_action_mode = 2131492903;

  public static final int abc_screen_toolbar = 2131492904;

  public static final int abc_search_dropdown_item_icons_2line = 2131492905;

  public static final int abc_search_view = 2131492906;

  public static final int abc_select_dialog_material = 2131492907;

  public static final int abc_tooltip = 2131492908;

  /**
   * From here the values are no longer consecutive: activity_base_title is 2131492925 while
   * abc_tooltip just above is 2131492908. Code should compare these ids only for equality, never
   * by distance or order.
   */
  public static final int activity_base_title = 2131492925;

  public static final int activity_container = 2131492940;

  public static final int activity_preview_video = 2131492993;

  public static final int activity_recorde = 2131492996;

  public static final int activity_recorde_preview = 2131492997;

  public static final int activity_synch_school_list = 2131493017;

  public static final int adapter_channel = 2131493043;

  public static final int adapter_more_channel = 2131493044;

  public static final int adapter_tab = 2131493045;

  public static final int adapter_title = 2131493048;

  /**
   * The album_ names step by two, for example 2131493052, 2131493054, 2131493056. The exception is
   * album_activity_gallery_mine2 at 2131493057, one after album_activity_gallery_mine.
   */
  public static final int album_activity_album_dark_mine = 2131493052;

  public static final int album_activity_album_light_mine = 2131493054;

  public static final int album_activity_gallery_mine = 2131493056;

  public static final int album_activity_gallery_mine2 = 2131493057;

  public static final int album_activity_null_mine = 2131493059;

  public static final int album_activity_preview = 2131493060;

  public static final int album_content_album_mine = 2131493062;

  public static final int album_dialog_floder_mine = 2131493064;

  public static final int album_dialog_loading_mine = 2131493066;

  public static final int album_item_content_button_mine = 2131493068;

  public static final int album_item_content_image_mine = 2131493070;

  public static final int album_item_content_video_mine = 2131493072;

  public static final int album_item_dialog_folder_mine = 2131493074;

  public static final int album_item_gallery_select = 2131493075;

  public static final int album_toolbar_dark_mine = 2131493077;

  public static final int album_toolbar_light_mine = 2131493079;

  /**
   * Because each field is a compile-time constant, it can serve as a case label in a switch over a
   * layout id, and the distinct values keep such labels from clashing.
   */
  public static final int brvah_quick_view_load_more = 2131493081;

  public static final int camera_watermark_layout = 2131493084;

  public static final int custom_dialog = 2131493086;

  public static final int customactivityoncrash_default_error_activity = 2131493087;

  public static final int default_add_layout = 2131493088;

  public static final int default_close_layout = 2131493089;

  /**
   * The design_ fields sit in one unbroken run from 2131493091 to 2131493105, each exactly one
   * above the previous field.
   */
  public static final int design_bottom_navigation_item = 2131493091;

  public static final int design_bottom_sheet_dialog = 2131493092;

  public static final int design_layout_snackbar = 2131493093;

  public static final int design_layout_snackbar_include = 2131493094;

  public static final int design_layout_tab_icon = 2131493095;

  public static final int design_layout_tab_text = 2131493096;

  public static final int design_menu_item_action_area = 2131493097;

  public static final int design_navigation_item = 2131493098;

  public static final int design_navigation_item_header = 2131493099;

  public static final int design_navigation_item_separator = 2131493100;

  public static final int design_navigation_item_subheader = 2131493101;

  public static final int design_navigation_menu = 2131493102;

  public static final int design_navigation_menu_item = 2131493103;

  public static final int design_text_input_end_icon = 2131493104;

  public static final int design_text_input_start_icon = 2131493105;

  /**
   * The ids between here and the md_ block jump unevenly, such as 2131493127, 2131493210 and
   * 2131493213. Only uniqueness holds across these fields.
   */
  public static final int dialog_permissions_introduce = 2131493127;

  public static final int horizontal_page_view = 2131493210;

  public static final int include_pickerview_topbar = 2131493213;

  public static final int item_synch_school_list = 2131493424;

  public static final int item_video = 2131493441;

  public static final int jz_layout_std_short_v = 2131493458;

  public static final int layout_basepickerview = 2131493471;

  public static final int layout_rich_text = 2131493507;

  public static final int layout_search_no_result = 2131493511;

  public static final int layout_search_no_result_latley = 2131493512;

  /**
   * The md_ fields form a single consecutive run from 2131493532 to 2131493556 with no gaps.
   * md_stub_titleframe_lesspadding, the last of them, holds 2131493556.
   */
  public static final int md_dialog_basic = 2131493532;

  public static final int md_dialog_basic_check = 2131493533;

  public static final int md_dialog_colorchooser = 2131493534;

  public static final int md_dialog_custom = 2131493535;

  public static final int md_dialog_input = 2131493536;

  public static final int md_dialog_input_check = 2131493537;

  public static final int md_dialog_list = 2131493538;

  public static final int md_dialog_list_check = 2131493539;

  public static final int md_dialog_progress = 2131493540;

  public static final int md_dialog_progress_indeterminate = 2131493541;

  public static final int md_dialog_progress_indeterminate_horizontal = 2131493542;

  public static final int md_listitem = 2131493543;

  public static final int md_listitem_multichoice = 2131493544;

  public static final int md_listitem_singlechoice = 2131493545;

  public static final int md_preference_custom = 2131493546;

  public static final int md_simplelist_item = 2131493547;

  public static final int md_stub_actionbuttons = 2131493548;

  public static final int md_stub_colorchooser_custom = 2131493549;

  public static final int md_stub_colorchooser_grid = 2131493550;

  public static final int md_stub_inputpref = 2131493551;

  public static final int md_stub_progress = 2131493552;

  public static final int md_stub_progress_indeterminate = 2131493553;

  public static final int md_stub_progress_indeterminate_horizontal = 2131493554;

  public static final int md_stub_titleframe = 2131493555;

  public static final int md_stub_titleframe_lesspadding = 2131493556;

  /**
   * The mtrl_ layouts follow directly at 2131493558 and rise by one through 2131493585 for
   * mtrl_picker_text_input_date_range. myl_item_publish then takes 2131493586.
   */
  public static final int mtrl_alert_dialog = 2131493558;

  public static final int mtrl_alert_dialog_actions = 2131493559;

  public static final int mtrl_alert_dialog_title = 2131493560;

  public static final int mtrl_alert_select_dialog_item = 2131493561;

  public static final int mtrl_alert_select_dialog_multichoice = 2131493562;

  public static final int mtrl_alert_select_dialog_singlechoice = 2131493563;

  public static final int mtrl_calendar_day = 2131493564;

  public static final int mtrl_calendar_day_of_week = 2131493565;

  public static final int mtrl_calendar_days_of_week = 2131493566;

  public static final int mtrl_calendar_horizontal = 2131493567;

  public static final int mtrl_calendar_month = 2131493568;

  public static final int mtrl_calendar_month_labeled = 2131493569;

  public static final int mtrl_calendar_month_navigation = 2131493570;

  public static final int mtrl_calendar_months = 2131493571;

  public static final int mtrl_calendar_vertical = 2131493572;

  public static final int mtrl_calendar_year = 2131493573;

  public static final int mtrl_layout_snackbar = 2131493574;

  public static final int mtrl_layout_snackbar_include = 2131493575;

  public static final int mtrl_picker_actions = 2131493576;

  public static final int mtrl_picker_dialog = 2131493577;

  public static final int mtrl_picker_fullscreen = 2131493578;

  public static final int mtrl_picker_header_dialog = 2131493579;

  public static final int mtrl_picker_header_fullscreen = 2131493580;

  public static final int mtrl_picker_header_selection_text = 2131493581;

  public static final int mtrl_picker_header_title_text = 2131493582;

  public static final int mtrl_picker_header_toggle = 2131493583;

  public static final int mtrl_picker_text_input_date = 2131493584;

  public static final int mtrl_picker_text_input_date_range = 2131493585;

  public static final int myl_item_publish = 2131493586;

  /**
   * The notification_ fields use 2131493678 through 2131493692, again in steps of one.
   */
  public static final int notification_action = 2131493678;

  public static final int notification_action_tombstone = 2131493679;

  public static final int notification_media_action = 2131493680;

  public static final int notification_media_cancel_action = 2131493681;

  public static final int notification_template_big_media = 2131493682;

  public static final int notification_template_big_media_custom = 2131493683;

  public static final int notification_template_big_media_narrow = 2131493684;

  public static final int notification_template_big_media_narrow_custom = 2131493685;

  public static final int notification_template_custom_big = 2131493686;

  public static final int notification_template_icon_group = 2131493687;

  public static final int notification_template_lines_media = 2131493688;

  public static final int notification_template_media = 2131493689;

  public static final int notification_template_media_custom = 2131493690;

  public static final int notification_template_part_chronometer = 2131493691;

  public static final int notification_template_part_time = 2131493692;

  /**
   * pickerview_options and pickerview_time hold neighbouring values, 2131493695 and 2131493696.
   */
  public static final int pickerview_options = 2131493695;

  public static final int pickerview_time = 2131493696;

  public static final int rich_expression_gridview = 2131493731;

  public static final int rich_layout_emoji_container = 2131493732;

  public static final int rich_smile_image_row_expression = 2131493733;

  public static final int search_bar = 2131493736;

  public static final int search_box = 2131493737;

  public static final int select_dialog_item_material = 2131493739;

  public static final int select_dialog_multichoice_material = 2131493740;

  public static final int select_dialog_singlechoice_material = 2131493741;

  public static final int srl_classics_footer = 2131493742;

  public static final int srl_classics_header = 2131493743;

  public static final int support_simple_spinner_dropdown_item = 2131493744;

  /**
   * The test_ and text_view_ fields are plain public constants like the rest, so any code in the
   * program can read them.
   */
  public static final int test_action_chip = 2131493747;

  public static final int test_chip_zero_corner_radius = 2131493748;

  public static final int test_design_checkbox = 2131493749;

  public static final int test_design_radiobutton = 2131493750;

  public static final int test_reflow_chipgroup = 2131493751;

  public static final int test_toolbar = 2131493752;

  public static final int test_toolbar_custom_background = 2131493753;

  public static final int test_toolbar_elevation = 2131493754;

  public static final int test_toolbar_surface = 2131493755;

  public static final int text_view_with_line_height_from_appearance = 2131493756;

  public static final int text_view_with_line_height_from_layout = 2131493757;

  public static final int text_view_with_line_height_from_style = 2131493758;

  public static final int text_view_with_theme_line_height = 2131493759;

  public static final int text_view_without_line_height = 2131493760;

  /**
   * toast_error_icon_text is 2131493761 and toast_text_black is 2131493765.
   * toast_layout_net_error, declared further down, holds 2131493763, which falls between them.
   */
  public static final int toast_error_icon_text = 2131493761;

  public static final int toast_text_black = 2131493765;

  public static final int vertical_page_view = 2131493769;

  public static final int video_not_view_layout = 2131493770;

  /**
   * From this field on, declaration order no longer follows value order: activity_relese2 is
   * 2131492999, lower than vertical_page_view above it. Lookups depend only on each field's value,
   * so the order of declaration has no effect on behaviour.
   */
  public static final int activity_relese2 = 2131492999;

  public static final int activity_search_at = 2131493005;

  public static final int activity_search_topic = 2131493006;

  public static final int activity_tribe_select_list = 2131493027;

  /**
   * adapter_thumbnail and adapter_thumbnails hold 2131493046 and 2131493047. These fall between
   * adapter_tab at 2131493045 and adapter_title at 2131493048, so the four adapter ids stay
   * distinct.
   */
  public static final int adapter_thumbnail = 2131493046;

  public static final int adapter_thumbnails = 2131493047;

  public static final int item_at_people = 2131493232;

  public static final int item_camera = 2131493241;

  public static final int item_publish = 2131493376;

  public static final int item_release_pic_display = 2131493377;

  public static final int item_topic = 2131493425;

  public static final int item_tribe_add_list = 2131493430;

  public static final int item_txt = 2131493440;

  public static final int item_video_select = 2131493442;

  public static final int jz_dialog_brightness = 2131493452;

  public static final int jz_dialog_progress = 2131493453;

  public static final int jz_dialog_volume = 2131493454;

  public static final int jz_layout_clarity = 2131493455;

  public static final int jz_layout_clarity_item = 2131493456;

  public static final int jz_layout_std = 2131493457;

  public static final int labitemlayout = 2131493459;

  public static final int myl_layout_state_layout = 2131493587;

  /**
   * The mylcom_ fields take 2131493588 through 2131493600 consecutively and follow
   * myl_layout_state_layout at 2131493587.
   */
  public static final int mylcom_activity_base_title = 2131493588;

  public static final int mylcom_activity_preview_video = 2131493589;

  public static final int mylcom_activity_recorde = 2131493590;

  public static final int mylcom_activity_recorde_preview = 2131493591;

  public static final int mylcom_camera_im = 2131493592;

  public static final int mylcom_camera_im2 = 2131493593;

  public static final int mylcom_dialog_normal_tips = 2131493594;

  public static final int mylcom_dialog_progress = 2131493595;

  public static final int mylcom_footer_text = 2131493596;

  public static final int mylcom_fragment_base = 2131493597;

  public static final int mylcom_layout_comment_no_data = 2131493598;

  public static final int mylcom_search_bar = 2131493599;

  public static final int mylcom_search_box = 2131493600;

  /**
   * activity_company_select is 2131492938, which lies between activity_base_title and
   * activity_container in the first block. No declared id repeats, even across the two separately
   * ordered halves of the class.
   */
  public static final int activity_company_select = 2131492938;

  public static final int activity_select_f_m = 2131493008;

  public static final int activity_select_fm = 2131493009;

  public static final int dialog_update = 2131493140;

  public static final int dialog_upload_progress = 2131493141;

  public static final int fabu_big_layout = 2131493149;

  public static final int item_company_select = 2131493253;

  /**
   * dialog_video_deal is 2131493142 and is declared apart from dialog_upload_progress at
   * 2131493141. Reordering fields here changes no value and so changes nothing for callers.
   */
  public static final int dialog_video_deal = 2131493142;

  public static final int fflayout = 2131493151;

  public static final int dialog_sensitive_tips = 2131493131;

  public static final int toast_layout_net_error = 2131493763;

  /**
   * The dialog_lx_ fields appear in falling order, 2131493124, 2131493123 and 2131493122. Their
   * values are still unique, and that is the only property the program depends on.
   */
  public static final int dialog_lx_assist_ok = 2131493124;

  public static final int dialog_lx_assist = 2131493123;

  public static final int dialog_lx_abmormal = 2131493122;

  /**
   * Private and empty, so nothing outside the class can create an instance; all access goes
   * through the static fields.
   */
  private R$layout() {
  }
}
