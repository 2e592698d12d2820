/*
 * Maps string resource names to the int ids that code passes to Android calls such as getString or
 * setText(int) to look up the text. The class holds only static constants and cannot be
 * instantiated, and none of the text itself lives here.
 */
package com.lz.localgameshuqiang;

public final class R$string {
    /**
     * Each value is a static final int compile-time constant, so Java copies it into every class
     * that reads it. If a number here is edited without recompiling those classes, they keep using
     * the old id. From this first entry, ids rise by one per field in name order.
     */
    public static final int abc_action_bar_home_description = 2131689472;
    public static final int abc_action_bar_up_description = 2131689473;
    public static final int abc_action_menu_overflow_description = 2131689474;
    public static final int abc_action_mode_done = 2131689475;
    public static final int abc_activity_chooser_view_see_all = 2131689476;
    public static final int abc_activitychooserview_choose_application = 2131689477;
    public static final int abc_capital_off = 2131689478;
    public static final int abc_capital_on = 2131689479;
    public static final int abc_font_family_body_1_material = 2131689480;
    public static final int abc_font_family_body_2_material = 2131689481;
    public static final int abc_font_family_button_material = 2131689482;
    public static final int abc_font_family_caption_material = 2131689483;
    public static final int abc_font_family_display_1_material = 2131689484;
    public static final int abc_font_family_display_2_material = 2131689485;
    public static final int abc_font_family_display_3_material = 2131689486;
    public static final int abc_font_family_display_4_material = 2131689487;
    public static final int abc_font_family_headline_material = 2131689488;
    public static final int abc_font_family_menu_material = 2131689489;
    public static final int abc_font_family_subhead_material = 2131689490;
    public static final int abc_font_family_title_material = 2131689491;
    /**
     * The one-step rule holds across this block: abc_font_family_title_material above is
     * 2131689491, and this entry is 2131689492.
     */
    public static final int abc_menu_alt_shortcut_label = 2131689492;
    public static final int abc_menu_ctrl_shortcut_label = 2131689493;
    public static final int abc_menu_delete_shortcut_label = 2131689494;
    public static final int abc_menu_enter_shortcut_label = 2131689495;
    public static final int abc_menu_function_shortcut_label = 2131689496;
    public static final int abc_menu_meta_shortcut_label = 2131689497;
    public static final int abc_menu_shift_shortcut_label = 2131689498;
    public static final int abc_menu_space_shortcut_label = 2131689499;
    public static final int abc_menu_sym_shortcut_label = 2131689500;
    public static final int abc_prepend_shortcut_label = 2131689501;
    public static final int abc_search_hint = 2131689502;
    public static final int abc_searchview_description_clear = 2131689503;
    public static final int abc_searchview_description_query = 2131689504;
    public static final int abc_searchview_description_search = 2131689505;
    public static final int abc_searchview_description_submit = 2131689506;
    public static final int abc_searchview_description_voice = 2131689507;
    public static final int abc_shareactionprovider_share_with = 2131689508;
    public static final int abc_shareactionprovider_share_with_application = 2131689509;
    public static final int abc_toolbar_collapse_description = 2131689510;
    public static final int alipay_standard_sdk_loading = 2131689511;
    public static final int alipay_standard_sdk_loading_go_auth = 2131689512;
    public static final int alipay_standard_sdk_loading_go_pay = 2131689513;
    public static final int android_animations_lib_name = 2131689514;
    /**
     * app_name breaks the one-step sequence. The entry above is 2131689514 and this one is
     * 2131689516, so no field in this class uses 2131689515. Code must not work out an id by
     * adding an offset to a neighbour's value.
     */
    public static final int app_name = 2131689516;
    public static final int appbar_scrolling_view_behavior = 2131689517;
    public static final int bottom_sheet_behavior = 2131689518;
    public static final int character_counter_content_description = 2131689519;
    public static final int character_counter_pattern = 2131689520;
    public static final int default_filedownloader_notification_content = 2131689521;
    public static final int default_filedownloader_notification_title = 2131689522;
    public static final int fab_transformation_scrim_behavior = 2131689523;
    public static final int fab_transformation_sheet_behavior = 2131689524;
    public static final int first_fragment_label = 2131689525;
    public static final int hello_first_fragment = 2131689526;
    public static final int hello_second_fragment = 2131689527;
    public static final int hide_bottom_view_on_scroll_behavior = 2131689528;
    /**
     * Names such as identifier_hiad_str_2 are used as they stand. A lookup by name through
     * Resources.getIdentifier must spell them exactly this way.
     */
    public static final int identifier_hiad_str_2 = 2131689529;
    public static final int identifier_hiad_str_3 = 2131689530;
    public static final int mtrl_chip_close_icon_content_description = 2131689531;
    public static final int nav_app_bar_navigate_up_description = 2131689532;
    public static final int nav_app_bar_open_drawer_description = 2131689533;
    /**
     * Entries are ordered by name, not by meaning, so next and previous sit apart: next is
     * 2131689534 and previous is 2131689540.
     */
    public static final int next = 2131689534;
    public static final int password_toggle_content_description = 2131689535;
    public static final int path_password_eye = 2131689536;
    public static final int path_password_eye_mask_strike_through = 2131689537;
    public static final int path_password_eye_mask_visible = 2131689538;
    public static final int path_password_strike_through = 2131689539;
    public static final int previous = 2131689540;
    public static final int search_menu_title = 2131689541;
    public static final int second_fragment_label = 2131689542;
    public static final int status_bar_notification_info_overflow = 2131689543;
    /**
     * Last and highest string id. The 72 fields cover the 73 values from 2131689472 to 2131689544,
     * and the one value left unused is 2131689515.
     */
    public static final int title_activity_mine = 2131689544;

    /**
     * The private constructor keeps the class a pure holder of constants, so nothing can create an
     * instance.
     */
    private R$string() {
    }
}
