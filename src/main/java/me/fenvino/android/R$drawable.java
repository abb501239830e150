/*
 * Holds integer identifiers for drawable resources, one public static final int per drawable, so
 * code can name a drawable with a constant instead of a raw number. The class has no state or
 * behaviour beyond these constants. Callers pass a value to whatever resource lookup they use, and
 * nothing here resolves, checks or loads anything. Fields are declared in alphabetical order of
 * name, and their values rise in that same order, from 2131230726 up to 2131231851.
 */
package me.fenvino.android;

/**
 * It is final and has only a private constructor, so it can be neither subclassed nor
 * instantiated, and every member is reached statically, e.g. R$drawable.back.
 */
public final class R$drawable {
  /**
   * Each field is a compile-time constant, so javac copies its value into every class that reads
   * it. If a number here is edited, classes that read it keep the old value until they are
   * rebuilt. Every value in the class shares the same upper 16 bits (0x7F08 in hexadecimal) and
   * differs only in the low 16 bits; for example, this one is 0x7F080006.
   */
  public static final int _xpopup_shadow = 2131230726;

  /**
   * From here to abc_vector_test, the values run one per field without a break, from 2131230727 up
   * to 2131230812.
   */
  public static final int abc_ab_share_pack_mtrl_alpha = 2131230727;

  public static final int abc_action_bar_item_background_material = 2131230728;

  public static final int abc_btn_borderless_material = 2131230729;

  public static final int abc_btn_check_material = 2131230730;

  public static final int abc_btn_check_material_anim = 2131230731;

  public static final int abc_btn_check_to_on_mtrl_000 = 2131230732;

  public static final int abc_btn_check_to_on_mtrl_015 = 2131230733;

  public static final int abc_btn_colored_material = 2131230734;

  public static final int abc_btn_default_mtrl_shape = 2131230735;

  public static final int abc_btn_radio_material = 2131230736;

  public static final int abc_btn_radio_material_anim = 2131230737;

  public static final int abc_btn_radio_to_on_mtrl_000 = 2131230738;

  public static final int abc_btn_radio_to_on_mtrl_015 = 2131230739;

  public static final int abc_btn_switch_to_on_mtrl_00001 = 2131230740;

  public static final int abc_btn_switch_to_on_mtrl_00012 = 2131230741;

  public static final int abc_cab_background_internal_bg = 2131230742;

  public static final int abc_cab_background_top_material = 2131230743;

  public static final int abc_cab_background_top_mtrl_alpha = 2131230744;

  public static final int abc_control_background_material = 2131230745;

  public static final int abc_dialog_material_background = 2131230746;

  public static final int abc_edit_text_material = 2131230747;

  public static final int abc_ic_ab_back_material = 2131230748;

  public static final int abc_ic_arrow_drop_right_black_24dp = 2131230749;

  public static final int abc_ic_clear_material = 2131230750;

  public static final int abc_ic_commit_search_api_mtrl_alpha = 2131230751;

  public static final int abc_ic_go_search_api_material = 2131230752;

  public static final int abc_ic_menu_copy_mtrl_am_alpha = 2131230753;

  public static final int abc_ic_menu_cut_mtrl_alpha = 2131230754;

  public static final int abc_ic_menu_overflow_material = 2131230755;

  public static final int abc_ic_menu_paste_mtrl_am_alpha = 2131230756;

  public static final int abc_ic_menu_selectall_mtrl_alpha = 2131230757;

  public static final int abc_ic_menu_share_mtrl_alpha = 2131230758;

  public static final int abc_ic_search_api_material = 2131230759;

  public static final int abc_ic_star_black_16dp = 2131230760;

  public static final int abc_ic_star_black_36dp = 2131230761;

  public static final int abc_ic_star_black_48dp = 2131230762;

  public static final int abc_ic_star_half_black_16dp = 2131230763;

  public static final int abc_ic_star_half_black_36dp = 2131230764;

  public static final int abc_ic_star_half_black_48dp = 2131230765;

  public static final int abc_ic_voice_search_api_material = 2131230766;

  public static final int abc_item_background_holo_dark = 2131230767;

  public static final int abc_item_background_holo_light = 2131230768;

  public static final int abc_list_divider_material = 2131230769;

  public static final int abc_list_divider_mtrl_alpha = 2131230770;

  public static final int abc_list_focused_holo = 2131230771;

  public static final int abc_list_longpressed_holo = 2131230772;

  public static final int abc_list_pressed_holo_dark = 2131230773;

  public static final int abc_list_pressed_holo_light = 2131230774;

  public static final int abc_list_selector_background_transition_holo_dark = 2131230775;

  public static final int abc_list_selector_background_transition_holo_light = 2131230776;

  public static final int abc_list_selector_disabled_holo_dark = 2131230777;

  public static final int abc_list_selector_disabled_holo_light = 2131230778;

  public static final int abc_list_selector_holo_dark = 2131230779;

  public static final int abc_list_selector_holo_light = 2131230780;

  public static final int abc_menu_hardkey_panel_mtrl_mult = 2131230781;

  public static final int abc_popup_background_mtrl_mult = 2131230782;

  public static final int abc_ratingbar_indicator_material = 2131230783;

  public static final int abc_ratingbar_material = 2131230784;

  public static final int abc_ratingbar_small_material = 2131230785;

  public static final int abc_scrubber_control_off_mtrl_alpha = 2131230786;

  public static final int abc_scrubber_control_to_pressed_mtrl_000 = 2131230787;

  public static final int abc_scrubber_control_to_pressed_mtrl_005 = 2131230788;

  public static final int abc_scrubber_primary_mtrl_alpha = 2131230789;

  public static final int abc_scrubber_track_mtrl_alpha = 2131230790;

  public static final int abc_seekbar_thumb_material = 2131230791;

  public static final int abc_seekbar_tick_mark_material = 2131230792;

  public static final int abc_seekbar_track_material = 2131230793;

  public static final int abc_spinner_mtrl_am_alpha = 2131230794;

  public static final int abc_spinner_textfield_background_material = 2131230795;

  public static final int abc_switch_thumb_material = 2131230796;

  public static final int abc_switch_track_mtrl_alpha = 2131230797;

  public static final int abc_tab_indicator_material = 2131230798;

  public static final int abc_tab_indicator_mtrl_alpha = 2131230799;

  public static final int abc_text_cursor_material = 2131230800;

  public static final int abc_text_select_handle_left_mtrl_dark = 2131230801;

  public static final int abc_text_select_handle_left_mtrl_light = 2131230802;

  public static final int abc_text_select_handle_middle_mtrl_dark = 2131230803;

  public static final int abc_text_select_handle_middle_mtrl_light = 2131230804;

  public static final int abc_text_select_handle_right_mtrl_dark = 2131230805;

  public static final int abc_text_select_handle_right_mtrl_light = 2131230806;

  public static final int abc_textfield_activated_mtrl_alpha = 2131230807;

  public static final int abc_textfield_default_mtrl_alpha = 2131230808;

  public static final int abc_textfield_search_activated_mtrl_alpha = 2131230809;

  public static final int abc_textfield_search_default_mtrl_alpha = 2131230810;

  public static final int abc_textfield_search_material = 2131230811;

  public static final int abc_vector_test = 2131230812;

  /**
   * From here on the numbering is not contiguous. add_normal is 2131230821, nine above
   * abc_vector_test, and add_selected skips to 2131230823. So no identifier can be worked out by
   * adding an offset to another one; always read the named field.
   */
  public static final int add_normal = 2131230821;

  public static final int add_selected = 2131230823;

  public static final int avd_hide_password = 2131230848;

  public static final int avd_show_password = 2131230849;

  public static final int back = 2131230850;

  public static final int brvah_sample_footer_loading = 2131230869;

  public static final int brvah_sample_footer_loading_progress = 2131230870;

  public static final int btn_checkbox_checked_mtrl = 2131230875;

  public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 2131230876;

  public static final int btn_checkbox_unchecked_mtrl = 2131230877;

  public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 2131230878;

  public static final int btn_radio_off_mtrl = 2131230889;

  public static final int btn_radio_off_to_on_mtrl_animation = 2131230890;

  public static final int btn_radio_on_mtrl = 2131230891;

  public static final int btn_radio_on_to_off_mtrl_animation = 2131230892;

  public static final int design_bottom_navigation_item_background = 2131230919;

  public static final int design_fab_background = 2131230920;

  public static final int design_ic_visibility = 2131230921;

  public static final int design_ic_visibility_off = 2131230922;

  public static final int design_password_eye = 2131230923;

  public static final int design_snackbar_background = 2131230924;

  public static final int error_white = 2131230939;

  public static final int fabu_play_small = 2131230940;

  public static final int gray_circle = 2131230954;

  public static final int ic_mtrl_checked_circle = 2131230974;

  public static final int ic_mtrl_chip_checked_black = 2131230975;

  public static final int ic_mtrl_chip_checked_circle = 2131230976;

  public static final int ic_mtrl_chip_close_circle = 2131230977;

  public static final int icon_close = 2131231006;

  public static final int icon_delete_normal = 2131231008;

  public static final int icon_delete_selected = 2131231009;

  /**
   * Here the value jumps from 2131231009 (icon_delete_selected) to 2131231205, a gap of 196. This
   * is another place where names that sit next to each other are far apart in value.
   */
  public static final int material_ic_calendar_black_24dp = 2131231205;

  public static final int material_ic_clear_black_24dp = 2131231206;

  public static final int material_ic_edit_black_24dp = 2131231207;

  public static final int material_ic_keyboard_arrow_left_black_24dp = 2131231208;

  public static final int material_ic_keyboard_arrow_right_black_24dp = 2131231209;

  public static final int material_ic_menu_arrow_down_black_24dp = 2131231210;

  public static final int material_ic_menu_arrow_up_black_24dp = 2131231211;

  public static final int md_btn_selected = 2131231213;

  public static final int md_btn_selected_dark = 2131231214;

  public static final int md_btn_selector = 2131231215;

  public static final int md_btn_selector_dark = 2131231216;

  public static final int md_btn_selector_ripple = 2131231217;

  public static final int md_btn_selector_ripple_dark = 2131231218;

  public static final int md_btn_shape = 2131231219;

  public static final int md_item_selected = 2131231220;

  public static final int md_item_selected_dark = 2131231221;

  public static final int md_nav_back = 2131231222;

  public static final int md_selector = 2131231223;

  public static final int md_selector_dark = 2131231224;

  public static final int md_transparent = 2131231225;

  public static final int mtrl_dialog_background = 2131231234;

  public static final int mtrl_dropdown_arrow = 2131231235;

  public static final int mtrl_ic_arrow_drop_down = 2131231236;

  public static final int mtrl_ic_arrow_drop_up = 2131231237;

  public static final int mtrl_ic_cancel = 2131231238;

  public static final int mtrl_ic_error = 2131231239;

  public static final int mtrl_popupmenu_background = 2131231240;

  public static final int mtrl_popupmenu_background_dark = 2131231241;

  public static final int mtrl_tabs_default_indicator = 2131231242;

  public static final int myl_yuanjiao_5_null_bule = 2131231279;

  public static final int myl_yuanjiao_5_null_gery = 2131231280;

  public static final int navigation_empty_icon = 2131231386;

  public static final int notification_action_background = 2131231392;

  public static final int notification_bg = 2131231393;

  public static final int notification_bg_low = 2131231394;

  public static final int notification_bg_low_normal = 2131231395;

  public static final int notification_bg_low_pressed = 2131231396;

  public static final int notification_bg_normal = 2131231397;

  public static final int notification_bg_normal_pressed = 2131231398;

  public static final int notification_icon_background = 2131231399;

  public static final int notification_template_icon_bg = 2131231400;

  public static final int notification_template_icon_low_bg = 2131231401;

  public static final int notification_tile_bg = 2131231402;

  public static final int notify_panel_notification_icon_bg = 2131231403;

  public static final int rich_page_indicator_focused = 2131231436;

  public static final int rich_page_indicator_unfocused = 2131231437;

  public static final int shape_cover = 2131231526;

  public static final int test_custom_background = 2131231601;

  public static final int toast_brg = 2131231609;

  public static final int tooltip_frame_dark = 2131231610;

  public static final int tooltip_frame_light = 2131231611;

  public static final int transport = 2131231623;

  /**
   * This field holds the largest value, 2131231851, and ends the rising sequence. A field added by
   * hand must keep both the alphabetical position and a value not already in use, because two
   * names with the same value could not be told apart by any lookup that goes by the number.
   */
  public static final int yuanjiao_5_white_gray = 2131231851;

  /**
   * This constructor is private and empty, so the class is never constructed and is used only
   * through its static fields.
   */
  private R$drawable() {}
}
