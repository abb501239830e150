/*
 * Holds integer identifiers for layout resources as public static final int constants, so code can
 * name a layout by number, for instance R$layout.custom_dialog. There is no state or behavior
 * beyond the constants themselves.
 */
package com.lxj.easyadapter;

/**
 * With only static members, the class acts as a namespace; each field is a compile-time constant,
 * so Java copies its value into every class that reads it, and a changed number reaches those
 * callers only after they are recompiled.
 */
public final class R$layout
{
    /**
     * Values rise one apart in declared order through this abc_ run, from 2131492881 to
     * 2131492908, and every field here holds a distinct number.
     */
    public final static int abc_action_bar_title_item = 2131492881;
    public final static int abc_action_bar_up_container = 2131492882;
    public final static int abc_action_menu_item_layout = 2131492883;
    public final static int abc_action_menu_layout = 2131492884;
    public final static int abc_action_mode_bar = 2131492885;
    public final static int abc_action_mode_close_item_material = 2131492886;
    public final static int abc_activity_chooser_view = 2131492887;
    public final static int abc_activity_chooser_view_list_item = 2131492888;
    public final static int abc_alert_dialog_button_bar_material = 2131492889;
    public final static int abc_alert_dialog_material = 2131492890;
    public final static int abc_alert_dialog_title_material = 2131492891;
    public final static int abc_cascading_menu_item_layout = 2131492892;
    public final static int abc_dialog_title_material = 2131492893;
    public final static int abc_expanded_menu_layout = 2131492894;
    public final static int abc_list_menu_item_checkbox = 2131492895;
    public final static int abc_list_menu_item_icon = 2131492896;
    public final static int abc_list_menu_item_layout = 2131492897;
    public final static int abc_list_menu_item_radio = 2131492898;
    public final static int abc_popup_menu_header_item_layout = 2131492899;
    public final static int abc_popup_menu_item_layout = 2131492900;
    public final static int abc_screen_content_include = 2131492901;
    public final static int abc_screen_simple = 2131492902;
    public final static int abc_screen_simple_overlay_action_mode = 2131492903;
    public final static int abc_screen_toolbar = 2131492904;
    public final static int abc_search_dropdown_item_icons_2line = 2131492905;
    public final static int abc_search_view = 2131492906;
    public final static int abc_select_dialog_material = 2131492907;
    public final static int abc_tooltip = 2131492908;
    /**
     * Numbering jumps here from 2131492908 to 2131493086, so the order of values holds but
     * consecutive fields need not be adjacent.
     */
    public final static int custom_dialog = 2131493086;
    public final static int notification_action = 2131493678;
    public final static int notification_action_tombstone = 2131493679;
    public final static int notification_template_custom_big = 2131493686;
    public final static int notification_template_icon_group = 2131493687;
    public final static int notification_template_part_chronometer = 2131493691;
    public final static int notification_template_part_time = 2131493692;
    public final static int select_dialog_item_material = 2131493739;
    public final static int select_dialog_multichoice_material = 2131493740;
    public final static int select_dialog_singlechoice_material = 2131493741;
    public final static int support_simple_spinner_dropdown_item = 2131493744;
    
    /**
     * Private so no instance is ever created; callers reach the fields through the class itself.
     */
    private R$layout() {
    }
}
