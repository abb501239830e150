/*
 * Maps color resource names to fixed int identifiers, which the app's code uses as keys when it
 * asks the Android resource system for a color. Every member is static final, so callers read the
 * numbers directly; there is no instance, no shared mutable state and no call order to respect.
 * The values are all distinct and rise in the same order as the field names are listed. Some runs
 * have gaps between them, so the values work as lookup keys and switch labels but not as a range
 * to step through.
 */
package me.fenvino.android;

/**
 * Final class whose constructor is private, so it serves only as a namespace of constants. Because
 * each field is a static final int with a constant initializer, Java inlines the number into every
 * class that references it. A changed value here reaches another class only when that class is
 * recompiled as well.
 */
public final class R$color {
    /**
     * The seven fields with the leading underscore prefix take consecutive values from 2131099649
     * to 2131099655, stepping by exactly 1 in the order listed.
     */
    public static final int _xpopup_content_color = 2131099649;
    public static final int _xpopup_dark_color = 2131099650;
    public static final int _xpopup_light_color = 2131099651;
    public static final int _xpopup_list_dark_divider = 2131099652;
    public static final int _xpopup_list_divider = 2131099653;
    public static final int _xpopup_title_color = 2131099654;
    public static final int _xpopup_white_color = 2131099655;
    /**
     * This abc_ run follows directly from _xpopup_white_color, starting at 2131099656 and running
     * without gaps to abc_tint_switch_track at 2131099680. The last field in a run and the first
     * field in the next one are not always adjacent numbers.
     */
    public static final int abc_background_cache_hint_selector_material_dark = 2131099656;
    public static final int abc_background_cache_hint_selector_material_light = 2131099657;
    public static final int abc_btn_colored_borderless_text_material = 2131099658;
    public static final int abc_btn_colored_text_material = 2131099659;
    public static final int abc_color_highlight_material = 2131099660;
    public static final int abc_decor_view_status_guard = 2131099661;
    public static final int abc_decor_view_status_guard_light = 2131099662;
    public static final int abc_hint_foreground_material_dark = 2131099663;
    public static final int abc_hint_foreground_material_light = 2131099664;
    public static final int abc_primary_text_disable_only_material_dark = 2131099665;
    public static final int abc_primary_text_disable_only_material_light = 2131099666;
    public static final int abc_primary_text_material_dark = 2131099667;
    public static final int abc_primary_text_material_light = 2131099668;
    public static final int abc_search_url_text = 2131099669;
    public static final int abc_search_url_text_normal = 2131099670;
    public static final int abc_search_url_text_pressed = 2131099671;
    public static final int abc_search_url_text_selected = 2131099672;
    public static final int abc_secondary_text_material_dark = 2131099673;
    public static final int abc_secondary_text_material_light = 2131099674;
    public static final int abc_tint_btn_checkable = 2131099675;
    public static final int abc_tint_default = 2131099676;
    public static final int abc_tint_edittext = 2131099677;
    public static final int abc_tint_seek_thumb = 2131099678;
    public static final int abc_tint_spinner = 2131099679;
    public static final int abc_tint_switch_track = 2131099680;
    public static final int accent_material_dark = 2131099681;
    public static final int accent_material_light = 2131099682;
    /**
     * A gap starts here. accent_material_light is 2131099682 and this field is 2131099704, so the
     * 21 numbers from 2131099683 to 2131099703 belong to no field in this class. Code must never
     * derive one id from another by adding an offset.
     */
    public static final int androidx_core_ripple_material_light = 2131099704;
    public static final int androidx_core_secondary_text_default_material_light = 2131099705;
    public static final int background_floating_material_dark = 2131099706;
    public static final int background_floating_material_light = 2131099707;
    public static final int background_material_dark = 2131099708;
    public static final int background_material_light = 2131099709;
    /**
     * black and black80 are adjacent at 2131099712 and 2131099713. blue at 2131099721 leaves 7
     * unused numbers between them, another case where neighbours in the listing are not neighbours
     * in value.
     */
    public static final int black = 2131099712;
    public static final int black80 = 2131099713;
    public static final int blue = 2131099721;
    public static final int bright_foreground_disabled_material_dark = 2131099725;
    public static final int bright_foreground_disabled_material_light = 2131099726;
    public static final int bright_foreground_inverse_material_dark = 2131099727;
    public static final int bright_foreground_inverse_material_light = 2131099728;
    public static final int bright_foreground_material_dark = 2131099729;
    public static final int bright_foreground_material_light = 2131099730;
    public static final int button_material_dark = 2131099733;
    public static final int button_material_light = 2131099734;
    public static final int cardview_dark_background = 2131099735;
    public static final int cardview_light_background = 2131099736;
    public static final int cardview_shadow_end_color = 2131099737;
    public static final int cardview_shadow_start_color = 2131099738;
    public static final int checkbox_themeable_attribute_color = 2131099739;
    public static final int color_indicator_selected = 2131099749;
    public static final int color_indicator_unselected = 2131099750;
    /**
     * Lowercase, run-together names are used exactly as written. Each field name must match the
     * resource name character for character, because the name alone links the constant to its
     * resource.
     */
    public static final int colorprogress = 2131099751;
    public static final int colorprogresstext = 2131099752;
    /**
     * The design_ fields form one unbroken run from 2131099755 to 2131099792, which is 38 fields.
     * Each design_dark_default_color_ entry and its design_default_color_ counterpart have
     * separate ids, for example 2131099757 and 2131099770 for background. Choosing between them by
     * theme means choosing between two fields. The offset of 13 between such pairs holds in this
     * listing only, so code should not compute one id from the other.
     */
    public static final int design_bottom_navigation_shadow_color = 2131099755;
    public static final int design_box_stroke_color = 2131099756;
    public static final int design_dark_default_color_background = 2131099757;
    public static final int design_dark_default_color_error = 2131099758;
    public static final int design_dark_default_color_on_background = 2131099759;
    public static final int design_dark_default_color_on_error = 2131099760;
    public static final int design_dark_default_color_on_primary = 2131099761;
    public static final int design_dark_default_color_on_secondary = 2131099762;
    public static final int design_dark_default_color_on_surface = 2131099763;
    public static final int design_dark_default_color_primary = 2131099764;
    public static final int design_dark_default_color_primary_dark = 2131099765;
    public static final int design_dark_default_color_primary_variant = 2131099766;
    public static final int design_dark_default_color_secondary = 2131099767;
    public static final int design_dark_default_color_secondary_variant = 2131099768;
    public static final int design_dark_default_color_surface = 2131099769;
    public static final int design_default_color_background = 2131099770;
    public static final int design_default_color_error = 2131099771;
    public static final int design_default_color_on_background = 2131099772;
    public static final int design_default_color_on_error = 2131099773;
    public static final int design_default_color_on_primary = 2131099774;
    public static final int design_default_color_on_secondary = 2131099775;
    public static final int design_default_color_on_surface = 2131099776;
    public static final int design_default_color_primary = 2131099777;
    public static final int design_default_color_primary_dark = 2131099778;
    public static final int design_default_color_primary_variant = 2131099779;
    public static final int design_default_color_secondary = 2131099780;
    public static final int design_default_color_secondary_variant = 2131099781;
    public static final int design_default_color_surface = 2131099782;
    public static final int design_error = 2131099783;
    public static final int design_fab_shadow_end_color = 2131099784;
    public static final int design_fab_shadow_mid_color = 2131099785;
    public static final int design_fab_shadow_start_color = 2131099786;
    public static final int design_fab_stroke_end_inner_color = 2131099787;
    public static final int design_fab_stroke_end_outer_color = 2131099788;
    public static final int design_fab_stroke_top_inner_color = 2131099789;
    public static final int design_fab_stroke_top_outer_color = 2131099790;
    public static final int design_icon_tint = 2131099791;
    public static final int design_snackbar_background_color = 2131099792;
    /**
     * The numbering jumps from 2131099792 for design_snackbar_background_color to 2131099800 here,
     * leaving 7 values unassigned in this class.
     */
    public static final int dim_foreground_disabled_material_dark = 2131099800;
    public static final int dim_foreground_disabled_material_light = 2131099801;
    public static final int dim_foreground_material_dark = 2131099802;
    public static final int dim_foreground_material_light = 2131099803;
    public static final int error_color_material_dark = 2131099808;
    public static final int error_color_material_light = 2131099809;
    public static final int foreground_material_dark = 2131099810;
    public static final int foreground_material_light = 2131099811;
    /**
     * gray at 2131099812, gray_80 at 2131099822 and green at 2131099865 have gaps of 9 and then 42
     * unused numbers between them. The listing order still matches the numeric order.
     */
    public static final int gray = 2131099812;
    public static final int gray_80 = 2131099822;
    public static final int green = 2131099865;
    public static final int highlighted_text_material_dark = 2131099867;
    public static final int highlighted_text_material_light = 2131099868;
    public static final int loginbackground = 2131099873;
    /**
     * The material_ fields run without gaps from 2131099874 to 2131099901, which is 28 fields.
     * Their numeric suffixes are part of each name and carry no meaning in the id values.
     */
    public static final int material_blue_grey_800 = 2131099874;
    public static final int material_blue_grey_900 = 2131099875;
    public static final int material_blue_grey_950 = 2131099876;
    public static final int material_deep_teal_200 = 2131099877;
    public static final int material_deep_teal_500 = 2131099878;
    public static final int material_grey_100 = 2131099879;
    public static final int material_grey_300 = 2131099880;
    public static final int material_grey_50 = 2131099881;
    public static final int material_grey_600 = 2131099882;
    public static final int material_grey_800 = 2131099883;
    public static final int material_grey_850 = 2131099884;
    public static final int material_grey_900 = 2131099885;
    public static final int material_on_background_disabled = 2131099886;
    public static final int material_on_background_emphasis_high_type = 2131099887;
    public static final int material_on_background_emphasis_medium = 2131099888;
    public static final int material_on_primary_disabled = 2131099889;
    public static final int material_on_primary_emphasis_high_type = 2131099890;
    public static final int material_on_primary_emphasis_medium = 2131099891;
    public static final int material_on_surface_disabled = 2131099892;
    public static final int material_on_surface_emphasis_high_type = 2131099893;
    public static final int material_on_surface_emphasis_medium = 2131099894;
    public static final int material_on_surface_stroke = 2131099895;
    public static final int material_slider_active_tick_marks_color = 2131099896;
    public static final int material_slider_active_track_color = 2131099897;
    public static final int material_slider_halo_color = 2131099898;
    public static final int material_slider_inactive_tick_marks_color = 2131099899;
    public static final int material_slider_inactive_track_color = 2131099900;
    public static final int material_slider_thumb_color = 2131099901;
    /**
     * The md_ fields fill 2131099902 to 2131099908. The mtrl_ run that follows continues straight
     * on from 2131099909 to 2131099959, which is 51 fields with no holes.
     */
    public static final int md_btn_selected = 2131099902;
    public static final int md_btn_selected_dark = 2131099903;
    public static final int md_divider_black = 2131099904;
    public static final int md_divider_white = 2131099905;
    public static final int md_edittext_error = 2131099906;
    public static final int md_material_blue_600 = 2131099907;
    public static final int md_material_blue_800 = 2131099908;
    public static final int mtrl_bottom_nav_colored_item_tint = 2131099909;
    public static final int mtrl_bottom_nav_colored_ripple_color = 2131099910;
    public static final int mtrl_bottom_nav_item_tint = 2131099911;
    public static final int mtrl_bottom_nav_ripple_color = 2131099912;
    public static final int mtrl_btn_bg_color_selector = 2131099913;
    public static final int mtrl_btn_ripple_color = 2131099914;
    public static final int mtrl_btn_stroke_color_selector = 2131099915;
    public static final int mtrl_btn_text_btn_bg_color_selector = 2131099916;
    public static final int mtrl_btn_text_btn_ripple_color = 2131099917;
    public static final int mtrl_btn_text_color_disabled = 2131099918;
    public static final int mtrl_btn_text_color_selector = 2131099919;
    public static final int mtrl_btn_transparent_bg_color = 2131099920;
    public static final int mtrl_calendar_item_stroke_color = 2131099921;
    public static final int mtrl_calendar_selected_range = 2131099922;
    public static final int mtrl_card_view_foreground = 2131099923;
    public static final int mtrl_card_view_ripple = 2131099924;
    public static final int mtrl_chip_background_color = 2131099925;
    public static final int mtrl_chip_close_icon_tint = 2131099926;
    public static final int mtrl_chip_ripple_color = 2131099927;
    public static final int mtrl_chip_surface_color = 2131099928;
    public static final int mtrl_chip_text_color = 2131099929;
    public static final int mtrl_choice_chip_background_color = 2131099930;
    public static final int mtrl_choice_chip_ripple_color = 2131099931;
    public static final int mtrl_choice_chip_text_color = 2131099932;
    public static final int mtrl_error = 2131099933;
    public static final int mtrl_fab_bg_color_selector = 2131099934;
    public static final int mtrl_fab_icon_text_color_selector = 2131099935;
    public static final int mtrl_fab_ripple_color = 2131099936;
    public static final int mtrl_filled_background_color = 2131099937;
    public static final int mtrl_filled_icon_tint = 2131099938;
    public static final int mtrl_filled_stroke_color = 2131099939;
    public static final int mtrl_indicator_text_color = 2131099940;
    public static final int mtrl_navigation_item_background_color = 2131099941;
    public static final int mtrl_navigation_item_icon_tint = 2131099942;
    public static final int mtrl_navigation_item_text_color = 2131099943;
    public static final int mtrl_on_primary_text_btn_text_color_selector = 2131099944;
    public static final int mtrl_outlined_icon_tint = 2131099945;
    public static final int mtrl_outlined_stroke_color = 2131099946;
    public static final int mtrl_popupmenu_overlay_color = 2131099947;
    public static final int mtrl_scrim_color = 2131099948;
    public static final int mtrl_tabs_colored_ripple_color = 2131099949;
    public static final int mtrl_tabs_icon_color_selector = 2131099950;
    public static final int mtrl_tabs_icon_color_selector_colored = 2131099951;
    public static final int mtrl_tabs_legacy_text_color_selector = 2131099952;
    public static final int mtrl_tabs_ripple_color = 2131099953;
    public static final int mtrl_text_btn_text_color_selector = 2131099954;
    public static final int mtrl_textinput_default_box_stroke_color = 2131099955;
    public static final int mtrl_textinput_disabled_color = 2131099956;
    public static final int mtrl_textinput_filled_box_default_background_color = 2131099957;
    public static final int mtrl_textinput_focused_box_stroke_color = 2131099958;
    public static final int mtrl_textinput_hovered_box_stroke_color = 2131099959;
    /**
     * After mtrl_textinput_hovered_box_stroke_color at 2131099959, the numbering resumes at
     * 2131099970, so 10 values are skipped before the notification_ fields.
     */
    public static final int notification_action_color_filter = 2131099970;
    public static final int notification_icon_bg_color = 2131099971;
    public static final int notification_material_background_media_default_color = 2131099972;
    public static final int orange = 2131099973;
    /**
     * orange is 2131099973 and this field is 2131099987, a gap of 13 unused numbers before the
     * primary_ run.
     */
    public static final int primary_dark_material_dark = 2131099987;
    public static final int primary_dark_material_light = 2131099988;
    public static final int primary_material_dark = 2131099989;
    public static final int primary_material_light = 2131099990;
    public static final int primary_text_default_material_dark = 2131099991;
    public static final int primary_text_default_material_light = 2131099992;
    public static final int primary_text_disabled_material_dark = 2131099993;
    public static final int primary_text_disabled_material_light = 2131099994;
    /**
     * A camel-case name sorts in place among the lowercase ones. progressBgColor at 2131099995
     * sits between primary_text_disabled_material_light at 2131099994 and
     * radiobutton_themeable_attribute_color at 2131099996, consistent with the rule that values
     * follow name order.
     */
    public static final int progressBgColor = 2131099995;
    public static final int radiobutton_themeable_attribute_color = 2131099996;
    public static final int ripple_material_dark = 2131100007;
    public static final int ripple_material_light = 2131100008;
    public static final int secondary_text_default_material_dark = 2131100010;
    public static final int secondary_text_default_material_light = 2131100011;
    public static final int secondary_text_disabled_material_dark = 2131100012;
    public static final int secondary_text_disabled_material_light = 2131100013;
    /**
     * smallCircle keeps its mixed-case spelling. Its value of 2131100028 lies between the
     * secondary_ fields and the switch_ fields, matching its place in the name order.
     */
    public static final int smallCircle = 2131100028;
    public static final int switch_thumb_disabled_material_dark = 2131100030;
    public static final int switch_thumb_disabled_material_light = 2131100031;
    public static final int switch_thumb_material_dark = 2131100032;
    public static final int switch_thumb_material_light = 2131100033;
    public static final int switch_thumb_normal_material_dark = 2131100034;
    public static final int switch_thumb_normal_material_light = 2131100035;
    public static final int test_mtrl_calendar_day = 2131100036;
    public static final int test_mtrl_calendar_day_selected = 2131100037;
    public static final int tooltip_background_dark = 2131100055;
    public static final int tooltip_background_light = 2131100056;
    /**
     * white_m at 2131100068 and yellow at 2131100096 end the list, and yellow holds the largest
     * value. Across all 231 fields the values span 448 numbers, from 2131099649 to 2131100096, so
     * 217 numbers inside that span match no field here.
     */
    public static final int white_m = 2131100068;
    public static final int yellow = 2131100096;

    /**
     * Empty private constructor. Together with the final modifier on the class, it ensures that no
     * instance or subclass is ever created, so the only access is through the static fields.
     */
    private R$color() {
    }
}
