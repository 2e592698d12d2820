/*
 * Holds the integer resource IDs for the app's string resources, type byte 0x0f, to be passed to
 * Android calls that look up text by ID. Entries run from 0x0000 to 0x0048 in character order of
 * the names. Names with different prefixes share one numbering sequence in the same 0x7f package,
 * so nothing in a value marks which group a string belongs to. As with the other resource classes,
 * every field is a compile-time constant copied into the classes that read it.
 */
package com.lz.shuqiang;

public final class R$string {
  /**
   * Worked decode: 0x7f0f0000 is package 0x7f, type 0x0f, entry 0. The last field,
   * title_activity_mine at 0x7f0f0048, is entry 72, so the type spans 73 consecutive entries.
   */
  public static final int abc_action_bar_home_description = 0x7f0f0000;

  public static final int abc_action_bar_up_description = 0x7f0f0001;

  /**
   * abc_action_menu_overflow_description (0x02) sorts before abc_action_mode_done (0x03) because
   * "menu" and "mode" first differ at e versus o.
   */
  public static final int abc_action_menu_overflow_description = 0x7f0f0002;

  public static final int abc_action_mode_done = 0x7f0f0003;

  /**
   * abc_activity_chooser_view_see_all (0x04) precedes abc_activitychooserview_choose_application
   * (0x05) because the underscore, 0x5F, sorts before the letter c, 0x63. Names that read alike
   * can therefore sit apart or together depending on single characters.
   */
  public static final int abc_activity_chooser_view_see_all = 0x7f0f0004;

  public static final int abc_activitychooserview_choose_application = 0x7f0f0005;

  public static final int abc_capital_off = 0x7f0f0006;

  public static final int abc_capital_on = 0x7f0f0007;

  public static final int abc_font_family_body_1_material = 0x7f0f0008;

  public static final int abc_font_family_body_2_material = 0x7f0f0009;

  public static final int abc_font_family_button_material = 0x7f0f000a;

  public static final int abc_font_family_caption_material = 0x7f0f000b;

  public static final int abc_font_family_display_1_material = 0x7f0f000c;

  public static final int abc_font_family_display_2_material = 0x7f0f000d;

  public static final int abc_font_family_display_3_material = 0x7f0f000e;

  public static final int abc_font_family_display_4_material = 0x7f0f000f;

  public static final int abc_font_family_headline_material = 0x7f0f0010;

  public static final int abc_font_family_menu_material = 0x7f0f0011;

  public static final int abc_font_family_subhead_material = 0x7f0f0012;

  public static final int abc_font_family_title_material = 0x7f0f0013;

  public static final int abc_menu_alt_shortcut_label = 0x7f0f0014;

  public static final int abc_menu_ctrl_shortcut_label = 0x7f0f0015;

  public static final int abc_menu_delete_shortcut_label = 0x7f0f0016;

  public static final int abc_menu_enter_shortcut_label = 0x7f0f0017;

  public static final int abc_menu_function_shortcut_label = 0x7f0f0018;

  public static final int abc_menu_meta_shortcut_label = 0x7f0f0019;

  public static final int abc_menu_shift_shortcut_label = 0x7f0f001a;

  public static final int abc_menu_space_shortcut_label = 0x7f0f001b;

  public static final int abc_menu_sym_shortcut_label = 0x7f0f001c;

  public static final int abc_prepend_shortcut_label = 0x7f0f001d;

  public static final int abc_search_hint = 0x7f0f001e;

  public static final int abc_searchview_description_clear = 0x7f0f001f;

  public static final int abc_searchview_description_query = 0x7f0f0020;

  public static final int abc_searchview_description_search = 0x7f0f0021;

  public static final int abc_searchview_description_submit = 0x7f0f0022;

  public static final int abc_searchview_description_voice = 0x7f0f0023;

  public static final int abc_shareactionprovider_share_with = 0x7f0f0024;

  public static final int abc_shareactionprovider_share_with_application = 0x7f0f0025;

  public static final int abc_toolbar_collapse_description = 0x7f0f0026;

  public static final int alipay_standard_sdk_loading = 0x7f0f0027;

  public static final int alipay_standard_sdk_loading_go_auth = 0x7f0f0028;

  public static final int alipay_standard_sdk_loading_go_pay = 0x7f0f0029;

  public static final int android_animations_lib_name = 0x7f0f002a;

  public static final int app_company = 0x7f0f002b;

  public static final int app_name = 0x7f0f002c;

  public static final int appbar_scrolling_view_behavior = 0x7f0f002d;

  public static final int bottom_sheet_behavior = 0x7f0f002e;

  public static final int character_counter_content_description = 0x7f0f002f;

  public static final int character_counter_pattern = 0x7f0f0030;

  public static final int default_filedownloader_notification_content = 0x7f0f0031;

  public static final int default_filedownloader_notification_title = 0x7f0f0032;

  public static final int fab_transformation_scrim_behavior = 0x7f0f0033;

  public static final int fab_transformation_sheet_behavior = 0x7f0f0034;

  public static final int first_fragment_label = 0x7f0f0035;

  public static final int hello_first_fragment = 0x7f0f0036;

  public static final int hello_second_fragment = 0x7f0f0037;

  public static final int hide_bottom_view_on_scroll_behavior = 0x7f0f0038;

  public static final int identifier_hiad_str_2 = 0x7f0f0039;

  public static final int identifier_hiad_str_3 = 0x7f0f003a;

  public static final int mtrl_chip_close_icon_content_description = 0x7f0f003b;

  public static final int nav_app_bar_navigate_up_description = 0x7f0f003c;

  public static final int nav_app_bar_open_drawer_description = 0x7f0f003d;

  /**
   * next (0x3e) lands between the nav_app_bar entries and password_toggle_content_description
   * purely by its first letters. Short plain names get no separate block of indices.
   */
  public static final int next = 0x7f0f003e;

  public static final int password_toggle_content_description = 0x7f0f003f;

  public static final int path_password_eye = 0x7f0f0040;

  public static final int path_password_eye_mask_strike_through = 0x7f0f0041;

  public static final int path_password_eye_mask_visible = 0x7f0f0042;

  public static final int path_password_strike_through = 0x7f0f0043;

  public static final int previous = 0x7f0f0044;

  public static final int search_menu_title = 0x7f0f0045;

  public static final int second_fragment_label = 0x7f0f0046;

  public static final int status_bar_notification_info_overflow = 0x7f0f0047;

  public static final int title_activity_mine = 0x7f0f0048;

  /**
   * The private constructor prevents instantiation, so the class is used only through its static
   * fields.
   */
  private R$string() {
  }
}
