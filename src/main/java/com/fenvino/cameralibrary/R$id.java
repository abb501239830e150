/*
 * Maps each name to the fixed int id that Android APIs accept wherever a view id is expected, such
 * as Activity.findViewById(int) or View.findViewById(int). Callers read the constants statically
 * and never create an object. Every field is a static final int set from a literal, so Java copies
 * the value into each class that reads it when that class is compiled, and a changed number here
 * reaches callers only after they are recompiled too. The numbers must match the resource table
 * packaged with the app, or a lookup finds a different resource or none.
 */
package com.fenvino.cameralibrary;

/**
 * The class is final and its constructor private, so it can be neither subclassed nor
 * instantiated. Its values are all distinct and rise in the same order as the names sorted by
 * character code, with gaps such as the jump from 2131296316 to 2131296319 after
 * accessibility_custom_action_9.
 */
public final class R$id {
  /**
   * This value sits one below accessibility_custom_action_0, so this name and the 32 custom-action
   * ids after it form one unbroken run from 2131296284 to 2131296316.
   */
  public static final int accessibility_action_clickable_span = 2131296284;

  /**
   * The 32 custom-action ids cover suffixes 0 to 31 but are numbered in character order rather
   * than numeric order: _0, _1, then _10 through _19, then _2. The id for index N therefore has to
   * be picked by its name; for example _2 is 2131296297, which is 12 above _0 (2131296285), not 2.
   */
  public static final int accessibility_custom_action_0 = 2131296285;

  public static final int accessibility_custom_action_1 = 2131296286;

  public static final int accessibility_custom_action_10 = 2131296287;

  public static final int accessibility_custom_action_11 = 2131296288;

  public static final int accessibility_custom_action_12 = 2131296289;

  public static final int accessibility_custom_action_13 = 2131296290;

  public static final int accessibility_custom_action_14 = 2131296291;

  public static final int accessibility_custom_action_15 = 2131296292;

  public static final int accessibility_custom_action_16 = 2131296293;

  public static final int accessibility_custom_action_17 = 2131296294;

  public static final int accessibility_custom_action_18 = 2131296295;

  public static final int accessibility_custom_action_19 = 2131296296;

  public static final int accessibility_custom_action_2 = 2131296297;

  public static final int accessibility_custom_action_20 = 2131296298;

  public static final int accessibility_custom_action_21 = 2131296299;

  public static final int accessibility_custom_action_22 = 2131296300;

  public static final int accessibility_custom_action_23 = 2131296301;

  public static final int accessibility_custom_action_24 = 2131296302;

  public static final int accessibility_custom_action_25 = 2131296303;

  public static final int accessibility_custom_action_26 = 2131296304;

  public static final int accessibility_custom_action_27 = 2131296305;

  public static final int accessibility_custom_action_28 = 2131296306;

  public static final int accessibility_custom_action_29 = 2131296307;

  public static final int accessibility_custom_action_3 = 2131296308;

  public static final int accessibility_custom_action_30 = 2131296309;

  public static final int accessibility_custom_action_31 = 2131296310;

  public static final int accessibility_custom_action_4 = 2131296311;

  public static final int accessibility_custom_action_5 = 2131296312;

  public static final int accessibility_custom_action_6 = 2131296313;

  public static final int accessibility_custom_action_7 = 2131296314;

  public static final int accessibility_custom_action_8 = 2131296315;

  public static final int accessibility_custom_action_9 = 2131296316;

  /**
   * The numbering skips two values after the custom-action run, so no id from here down can be
   * found as _9 plus an offset.
   */
  public static final int action_bar = 2131296319;

  public static final int action_bar_activity_content = 2131296320;

  public static final int action_bar_container = 2131296321;

  public static final int action_bar_root = 2131296322;

  public static final int action_bar_spinner = 2131296323;

  public static final int action_bar_subtitle = 2131296324;

  public static final int action_bar_title = 2131296325;

  public static final int action_container = 2131296326;

  public static final int action_context_bar = 2131296327;

  public static final int action_divider = 2131296328;

  public static final int action_image = 2131296329;

  public static final int action_menu_divider = 2131296330;

  public static final int action_menu_presenter = 2131296331;

  public static final int action_mode_bar = 2131296332;

  public static final int action_mode_bar_stub = 2131296333;

  public static final int action_mode_close_button = 2131296334;

  public static final int action_text = 2131296335;

  public static final int actions = 2131296336;

  public static final int activity_chooser_view_content = 2131296337;

  public static final int add = 2131296338;

  /**
   * Sorting is by character code, so camel-case names such as alertTitle sit among the snake_case
   * names by their letters: add is 2131296338 and alertTitle is 2131296346, and no name in this
   * class holds the values between them.
   */
  public static final int alertTitle = 2131296346;

  public static final int async = 2131296363;

  public static final int blocking = 2131296394;

  public static final int buttonPanel = 2131296522;

  public static final int checkbox = 2131296552;

  public static final int checked = 2131296553;

  public static final int chronometer = 2131296559;

  public static final int content = 2131296596;

  public static final int contentPanel = 2131296597;

  public static final int custom = 2131296607;

  public static final int customPanel = 2131296608;

  public static final int date = 2131296615;

  public static final int decor_content_parent = 2131296621;

  public static final int default_activity_button = 2131296622;

  public static final int dialog_button = 2131296651;

  public static final int edit_query = 2131296684;

  public static final int expand_activities_button = 2131296722;

  public static final int expanded_menu = 2131296723;

  public static final int forever = 2131296748;

  public static final int group_divider = 2131296766;

  public static final int home = 2131296791;

  public static final int icon = 2131296799;

  public static final int icon_group = 2131296800;

  public static final int image = 2131296808;

  public static final int info = 2131296826;

  public static final int italic = 2131296832;

  public static final int line = 2131297014;

  public static final int line1 = 2131297015;

  public static final int line3 = 2131297017;

  /**
   * An upper-case M sorts before an underscore, which is why listMode (2131297019) comes before
   * list_item (2131297021).
   */
  public static final int listMode = 2131297019;

  public static final int list_item = 2131297021;

  public static final int location = 2131297124;

  /**
   * Pairs such as location and locationLayout get adjacent values only because no other name sorts
   * between them, so one must not be derived from the other by adding 1.
   */
  public static final int locationLayout = 2131297125;

  public static final int message = 2131297175;

  public static final int multiply = 2131297220;

  public static final int none = 2131297244;

  public static final int normal = 2131297245;

  public static final int notification_background = 2131297255;

  public static final int notification_main_column = 2131297256;

  public static final int notification_main_column_container = 2131297257;

  public static final int off = 2131297260;

  public static final int on = 2131297261;

  public static final int parentPanel = 2131297282;

  public static final int progress_circular = 2131297320;

  public static final int progress_horizontal = 2131297321;

  public static final int radio = 2131297329;

  public static final int right_icon = 2131297414;

  public static final int right_side = 2131297416;

  public static final int screen = 2131297536;

  public static final int scrollIndicatorDown = 2131297538;

  public static final int scrollIndicatorUp = 2131297539;

  public static final int scrollView = 2131297540;

  public static final int search_badge = 2131297549;

  public static final int search_bar = 2131297550;

  public static final int search_button = 2131297553;

  public static final int search_close_btn = 2131297554;

  public static final int search_edit_frame = 2131297555;

  public static final int search_go_btn = 2131297557;

  public static final int search_mag_icon = 2131297561;

  public static final int search_plate = 2131297563;

  public static final int search_src_text = 2131297564;

  public static final int search_voice_btn = 2131297567;

  public static final int select_dialog_listview = 2131297576;

  public static final int shortcut = 2131297591;

  public static final int spacer = 2131297616;

  public static final int split_action_bar = 2131297619;

  public static final int src_atop = 2131297623;

  public static final int src_in = 2131297624;

  public static final int src_over = 2131297625;

  public static final int submenuarrow = 2131297648;

  public static final int submit_area = 2131297650;

  public static final int tabMode = 2131297670;

  /**
   * Any id in this class can serve as a key for View.setTag(int, Object), which requires an id
   * resource rather than an arbitrary int. The tag_ constants all differ from one another, so
   * values stored on one view under different tag_ keys do not overwrite each other.
   */
  public static final int tag_accessibility_actions = 2131297673;

  public static final int tag_accessibility_clickable_spans = 2131297674;

  public static final int tag_accessibility_heading = 2131297675;

  public static final int tag_accessibility_pane_title = 2131297676;

  public static final int tag_screen_reader_focusable = 2131297678;

  public static final int tag_transition_group = 2131297679;

  public static final int tag_unhandled_key_event_manager = 2131297680;

  public static final int tag_unhandled_key_listeners = 2131297681;

  public static final int text = 2131297687;

  /**
   * text2 directly follows text (2131297687, 2131297688) because a digit sorts before the S in
   * textSpacerNoButtons.
   */
  public static final int text2 = 2131297688;

  public static final int textSpacerNoButtons = 2131297690;

  public static final int textSpacerNoTitle = 2131297691;

  public static final int time = 2131297709;

  public static final int timeLayout = 2131297710;

  public static final int title = 2131297715;

  public static final int titleDividerNoCustom = 2131297717;

  public static final int title_template = 2131297719;

  public static final int topPanel = 2131297730;

  public static final int unchecked = 2131298073;

  public static final int uniform = 2131298074;

  public static final int up = 2131298077;

  /**
   * watermark and wrap_content end the sequence, and 2131298126 is the largest value in the class.
   */
  public static final int watermark = 2131298118;

  public static final int wrap_content = 2131298126;

  /**
   * The private, empty constructor stops any instance from being made, so each field is read
   * through the class name.
   */
  private R$id() {
  }
}
