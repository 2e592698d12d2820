/*
 * Declares a table of named int identifier constants, one public static final field per name, with
 * no methods that read or change them. The class holds no per-object state and cannot be
 * instantiated, so callers only ever read the values through the class name. Every field is a
 * constant expression, so the compiler copies each value into any class that refers to it. Those
 * callers keep the old number until they are recompiled, so a changed value here and their
 * compiled copies must be kept in step. The fields are declared in character order of their names,
 * and their values rise with them, which puts upper-case names ahead of lower-case ones.
 */
package com.lz.localgameshuqiang;

/**
 * Marked final and given only a private constructor, the class can be neither subclassed nor
 * instantiated from elsewhere. All 764 fields are static, so no instance is ever needed to read
 * them, and there is nothing to initialise or tear down.
 */
public final class R$id {
  /**
   * This is the lowest value in the table. In hexadecimal 2131230721 is 0x7F080001. Every value up
   * to the last one (2131231530, or 0x7F08032A) shares the upper sixteen bits 0x7F08, which helps
   * match a hex number seen in a log against these fields. Because every value is positive and far
   * above zero, sentinels such as 0 or -1 can never collide with any constant here.
   */
  public static final int Backward = 2131230721;
  
  public static final int Clear = 2131230726;
  
  /**
   * FirstFragment (2131230732) and SecondFragment (2131230744) are separate ids from the two
   * action_ constants that name both of them (2131230748 and 2131230749). Code that means the
   * destination must use these two fields, and code that means the transition between them must
   * use the action_ fields. Swapping one for the other still compiles, because all four are plain
   * ints.
   */
  public static final int FirstFragment = 2131230732;
  
  public static final int Forward = 2131230733;
  
  /**
   * NO_DEBUG and the SHOW_ constants below are upper-case names. They sit ahead of every
   * lower-case name because capitals come before small letters in character order. SHOW_ALL,
   * SHOW_PATH and SHOW_PROGRESS hold three consecutive values: 2131230740, 2131230741 and
   * 2131230742.
   */
  public static final int NO_DEBUG = 2131230736;
  
  public static final int SHOW_ALL = 2131230740;
  
  public static final int SHOW_PATH = 2131230741;
  
  public static final int SHOW_PROGRESS = 2131230742;
  
  public static final int SecondFragment = 2131230744;
  
  /**
   * The first lower-case name follows SecondFragment because 'S' (83) sorts before 'a' (97). That
   * is also why accelerate's value, 2131230747, is higher than any upper-case constant's.
   */
  public static final int accelerate = 2131230747;
  
  /**
   * The two action_ fields differ only in the order of the fragment names. "action_F" sorts before
   * "action_S", so the FirstFragment-to-SecondFragment constant gets the lower value, 2131230748,
   * and the reverse gets 2131230749.
   */
  public static final int action_FirstFragment_to_SecondFragment = 2131230748;
  
  public static final int action_SecondFragment_to_FirstFragment = 2131230749;
  
  /**
   * A name that is a prefix of another sorts before it. action_bar (2131230750) therefore precedes
   * action_bar_activity_content (2131230751) and the other action_bar_ names, which run on to
   * action_bar_title at 2131230756.
   */
  public static final int action_bar = 2131230750;
  
  public static final int action_bar_activity_content = 2131230751;
  
  public static final int action_bar_container = 2131230752;
  
  public static final int action_bar_root = 2131230753;
  
  public static final int action_bar_spinner = 2131230754;
  
  public static final int action_bar_subtitle = 2131230755;
  
  public static final int action_bar_title = 2131230756;
  
  public static final int action_container = 2131230757;
  
  public static final int action_context_bar = 2131230758;
  
  public static final int action_divider = 2131230759;
  
  public static final int action_image = 2131230760;
  
  public static final int action_menu_divider = 2131230761;
  
  public static final int action_menu_presenter = 2131230762;
  
  public static final int action_mode_bar = 2131230763;
  
  public static final int action_mode_bar_stub = 2131230764;
  
  public static final int action_mode_close_button = 2131230765;
  
  public static final int action_text = 2131230766;
  
  public static final int actions = 2131230767;
  
  public static final int activity_chooser_view_content = 2131230768;
  
  /**
   * Each field is static final and set from a literal, so each counts as a constant expression and
   * can be used as a case label in a switch. All the values are distinct, so any mix of these
   * fields in one switch compiles without a duplicate-label error.
   */
  public static final int add = 2131230769;
  
  public static final int add_rl = 2131230770;
  
  public static final int add_view_ll = 2131230771;
  
  public static final int alertTitle = 2131230772;
  
  public static final int aligned = 2131230773;
  
  public static final int always = 2131230775;
  
  public static final int animateToEnd = 2131230776;
  
  public static final int animateToStart = 2131230777;
  
  public static final int asConfigured = 2131230778;
  
  public static final int async = 2131230779;
  
  public static final int auto = 2131230780;
  
  public static final int autoComplete = 2131230781;
  
  public static final int autoCompleteToEnd = 2131230782;
  
  public static final int autoCompleteToStart = 2131230783;
  
  public static final int barrier = 2131230784;
  
  public static final int baseline = 2131230785;
  
  public static final int beginning = 2131230787;
  
  public static final int blocking = 2131230788;
  
  public static final int board_view = 2131230789;
  
  public static final int bottom = 2131230790;
  
  public static final int bounce = 2131230791;
  
  /**
   * btn_close_2 (2131230793) comes before btn_close_all (2131230794) because the digit '2' (50)
   * sorts before 'a' (97). A numeric suffix therefore does not push a name to the end of its
   * family.
   */
  public static final int btn_close = 2131230792;
  
  public static final int btn_close_2 = 2131230793;
  
  public static final int btn_close_all = 2131230794;
  
  public static final int btn_close_has_tili = 2131230795;
  
  public static final int btn_close_no_tili = 2131230796;
  
  public static final int btn_close_one = 2131230797;
  
  public static final int btn_confirm = 2131230798;
  
  public static final int btn_go_pay = 2131230799;
  
  public static final int btn_ksp = 2131230800;
  
  public static final int btn_login = 2131230801;
  
  public static final int btn_login_qr = 2131230802;
  
  public static final int btn_reset = 2131230803;
  
  public static final int btn_tips = 2131230804;
  
  public static final int buttonPanel = 2131230805;
  
  /**
   * Names that share a prefix get neighbouring values only because of the sort. cb_xieyi
   * (2131230807) and center (2131230808) are adjacent, yet their names share nothing beyond the
   * first letter. A value being next to another says nothing about the two being related.
   */
  public static final int cb_xieyi = 2131230807;
  
  public static final int center = 2131230808;
  
  public static final int chain = 2131230811;
  
  public static final int chains = 2131230812;
  
  public static final int chart_xx = 2131230813;
  
  public static final int checkbox = 2131230814;
  
  public static final int chronometer = 2131230815;
  
  public static final int collapseActionView = 2131230818;
  
  public static final int common_horizontal_line = 2131230819;
  
  public static final int container = 2131230820;
  
  public static final int content = 2131230821;
  
  public static final int contentPanel = 2131230822;
  
  public static final int coordinator = 2131230823;
  
  public static final int cos = 2131230824;
  
  public static final int custom = 2131230825;
  
  public static final int customPanel = 2131230826;
  
  public static final int decelerate = 2131230827;
  
  public static final int decelerateAndComplete = 2131230828;
  
  public static final int decor_content_parent = 2131230829;
  
  public static final int default_activity_button = 2131230830;
  
  public static final int deltaRelative = 2131230831;
  
  public static final int design_bottom_sheet = 2131230833;
  
  public static final int design_menu_item_action_area = 2131230834;
  
  public static final int design_menu_item_action_area_stub = 2131230835;
  
  public static final int design_menu_item_text = 2131230836;
  
  public static final int design_navigation_view = 2131230837;
  
  public static final int dimensions = 2131230838;
  
  public static final int direct = 2131230839;
  
  public static final int disableHome = 2131230840;
  
  public static final int dragDown = 2131230843;
  
  public static final int dragEnd = 2131230844;
  
  public static final int dragLeft = 2131230845;
  
  public static final int dragRight = 2131230846;
  
  public static final int dragStart = 2131230847;
  
  public static final int dragUp = 2131230848;
  
  public static final int easeIn = 2131230849;
  
  public static final int easeInOut = 2131230850;
  
  public static final int easeOut = 2131230851;
  
  public static final int edit_query = 2131230852;
  
  public static final int empty_line = 2131230853;
  
  public static final int end = 2131230854;
  
  public static final int et_fankui = 2131230857;
  
  public static final int expand_activities_button = 2131230859;
  
  public static final int expanded_menu = 2131230860;
  
  public static final int fill = 2131230861;
  
  public static final int filled = 2131230864;
  
  public static final int fixed = 2131230865;
  
  /**
   * flIndexContainer (2131230866) is placed ahead of every fl_ name because 'I' (73) sorts before
   * '_' (95). In the same way tvKaiTong comes before all the tv_ constants.
   */
  public static final int flIndexContainer = 2131230866;
  
  public static final int fl_ad_kp = 2131230867;
  
  public static final int fl_bg = 2131230868;
  
  /**
   * In each has_tili / no_tili pair, "has" sorts before "no", so the has_tili member is exactly
   * one lower. Here fl_bg_has_tili is 2131230869 and fl_bg_no_tili is 2131230870. The same holds
   * for the iv_top_icon, ll_success and tv_ pairs further down.
   */
  public static final int fl_bg_has_tili = 2131230869;
  
  public static final int fl_bg_no_tili = 2131230870;
  
  public static final int fl_biji_btns = 2131230871;
  
  public static final int fl_bottom_btn_content = 2131230872;
  
  public static final int fl_btn_getvip = 2131230873;
  
  public static final int fl_btn_getvip_2 = 2131230874;
  
  public static final int fl_btn_xl = 2131230875;
  
  public static final int fl_check_version = 2131230876;
  
  public static final int fl_click_tip = 2131230877;
  
  public static final int fl_container = 2131230878;
  
  public static final int fl_continue_game = 2131230879;
  
  public static final int fl_et_content = 2131230880;
  
  public static final int fl_float = 2131230881;
  
  public static final int fl_game_bg = 2131230882;
  
  public static final int fl_gjsq = 2131230883;
  
  public static final int fl_grid = 2131230884;
  
  public static final int fl_grid_container = 2131230885;
  
  public static final int fl_grids = 2131230886;
  
  public static final int fl_grids_container = 2131230887;
  
  public static final int fl_head = 2131230888;
  
  public static final int fl_head_content = 2131230889;
  
  public static final int fl_index_gj = 2131230890;
  
  public static final int fl_index_jj = 2131230891;
  
  public static final int fl_index_rm = 2131230892;
  
  public static final int fl_jd = 2131230893;
  
  public static final int fl_jdsq_rm = 2131230894;
  
  public static final int fl_jdsq_zj = 2131230895;
  
  public static final int fl_jihuo = 2131230896;
  
  public static final int fl_kefu = 2131230897;
  
  public static final int fl_level_info = 2131230898;
  
  public static final int fl_lines = 2131230899;
  
  public static final int fl_module = 2131230900;
  
  public static final int fl_nickname_content = 2131230901;
  
  public static final int fl_numbers = 2131230902;
  
  public static final int fl_root = 2131230903;
  
  public static final int fl_scale = 2131230904;
  
  public static final int fl_spinner = 2131230905;
  
  /**
   * The three fl_tab_ names (btsq, jdsd, swtz) have matching indicator_ and text_ constants with
   * the same three suffixes. Within each group the suffixes sort alike, so btsq is always the
   * lowest and swtz always the highest. For example, fl_tab_btsq is 2131230906 and fl_tab_swtz is
   * 2131230908.
   */
  public static final int fl_tab_btsq = 2131230906;
  
  public static final int fl_tab_jdsd = 2131230907;
  
  public static final int fl_tab_swtz = 2131230908;
  
  public static final int fl_tile = 2131230909;
  
  public static final int fl_tips = 2131230910;
  
  public static final int fl_tishi_click = 2131230911;
  
  public static final int fl_tishi_content = 2131230912;
  
  public static final int fl_tishi_des = 2131230913;
  
  public static final int fl_title = 2131230914;
  
  public static final int fl_title_content = 2131230915;
  
  /**
   * The four lock constants run 2131230916 to 2131230919, in the same order as their one-digit
   * suffixes. A two-digit suffix such as 10 would sort between 1 and 2, so this match between
   * suffix and value holds only while the suffixes stay single digits.
   */
  public static final int fl_tjxl_lock_1 = 2131230916;
  
  public static final int fl_tjxl_lock_2 = 2131230917;
  
  public static final int fl_tjxl_lock_3 = 2131230918;
  
  public static final int fl_tjxl_lock_4 = 2131230919;
  
  public static final int fl_touch = 2131230920;
  
  public static final int fl_userid_content = 2131230921;
  
  public static final int fl_vip = 2131230922;
  
  public static final int fl_vip_content = 2131230923;
  
  public static final int fl_wx_login_page = 2131230924;
  
  public static final int fl_zhzx = 2131230925;
  
  public static final int flip = 2131230926;
  
  public static final int forever = 2131230927;
  
  public static final int ghost_view = 2131230928;
  
  public static final int gone = 2131230929;
  
  public static final int group_divider = 2131230932;
  
  public static final int home = 2131230935;
  
  public static final int homeAsUp = 2131230936;
  
  public static final int honorRequest = 2131230937;
  
  public static final int icon = 2131230939;
  
  public static final int icon_group = 2131230940;
  
  public static final int ifRoom = 2131230941;
  
  public static final int ignore = 2131230942;
  
  public static final int ignoreRequest = 2131230943;
  
  public static final int image = 2131230944;
  
  public static final int img_icon = 2131230945;
  
  public static final int img_suo = 2131230946;
  
  /**
   * Each indicator_ constant pairs by suffix with an fl_tab_ and a text_ constant. The values are
   * far apart: indicator_btsq is 2131230947, fl_tab_btsq is 2131230906 and text_btsq is
   * 2131231265. Code tying the three together must name each field; it cannot add a fixed offset.
   */
  public static final int indicator_btsq = 2131230947;
  
  public static final int indicator_jdsd = 2131230948;
  
  public static final int indicator_swtz = 2131230949;
  
  public static final int info = 2131230950;
  
  public static final int invisible = 2131230951;
  
  public static final int italic = 2131230952;
  
  public static final int item_touch_helper_previous_elevation = 2131230953;
  
  public static final int iv_ad_icon = 2131230954;
  
  public static final int iv_back = 2131230955;
  
  public static final int iv_biaoji_empty = 2131230956;
  
  public static final int iv_biaokong = 2131230957;
  
  public static final int iv_biaokong_icon = 2131230958;
  
  public static final int iv_biaokong_status = 2131230959;
  
  public static final int iv_biji_click = 2131230960;
  
  public static final int iv_btn_tiaozhan = 2131230961;
  
  public static final int iv_cachu = 2131230962;
  
  public static final int iv_check_box_login = 2131230963;
  
  public static final int iv_chexiao = 2131230964;
  
  public static final int iv_chexiao_icon = 2131230965;
  
  public static final int iv_chongzhi_icon = 2131230966;
  
  public static final int iv_close = 2131230967;
  
  public static final int iv_des = 2131230968;
  
  public static final int iv_downicon_jdsd = 2131230969;
  
  public static final int iv_downicon_sd = 2131230970;
  
  public static final int iv_downicon_sf = 2131230971;
  
  public static final int iv_downicon_sq = 2131230972;
  
  public static final int iv_downicon_sqg = 2131230973;
  
  public static final int iv_downicon_sz = 2131230974;
  
  public static final int iv_downicon_yxsq = 2131230975;
  
  /**
   * iv_dropdownIcon (2131230976) comes after all seven iv_downicon_ constants because "do" sorts
   * before "dr". The values, not the shared "down" text in the names, decide which view a lookup
   * reaches.
   */
  public static final int iv_dropdownIcon = 2131230976;
  
  public static final int iv_feiji = 2131230977;
  
  public static final int iv_grsz = 2131230978;
  
  public static final int iv_grzl = 2131230979;
  
  public static final int iv_gywm_enter = 2131230980;
  
  public static final int iv_hand = 2131230981;
  
  public static final int iv_head = 2131230982;
  
  public static final int iv_help = 2131230983;
  
  public static final int iv_help_aboutsz = 2131230984;
  
  public static final int iv_help_center = 2131230985;
  
  public static final int iv_icon = 2131230986;
  
  public static final int iv_jihuo = 2131230987;
  
  public static final int iv_jt1 = 2131230988;
  
  public static final int iv_jt2 = 2131230989;
  
  public static final int iv_kefu = 2131230990;
  
  public static final int iv_kp = 2131230991;
  
  public static final int iv_lockicon = 2131230992;
  
  public static final int iv_logo = 2131230993;
  
  /**
   * The nine iv_lx_ constants form three groups (gj, jj, rm) of three numbered members each, with
   * consecutive values from 2131230994 to 2131231002. The nine iv_xx_ constants further down
   * repeat the same group and number pattern, from 2131231032 to 2131231040.
   */
  public static final int iv_lx_gj_1 = 2131230994;
  
  public static final int iv_lx_gj_2 = 2131230995;
  
  public static final int iv_lx_gj_3 = 2131230996;
  
  public static final int iv_lx_jj_1 = 2131230997;
  
  public static final int iv_lx_jj_2 = 2131230998;
  
  public static final int iv_lx_jj_3 = 2131230999;
  
  public static final int iv_lx_rm_1 = 2131231000;
  
  public static final int iv_lx_rm_2 = 2131231001;
  
  public static final int iv_lx_rm_3 = 2131231002;
  
  public static final int iv_mine = 2131231003;
  
  public static final int iv_module_hgicon = 2131231004;
  
  public static final int iv_module_icon = 2131231005;
  
  public static final int iv_module_xxicon = 2131231006;
  
  public static final int iv_my_head = 2131231007;
  
  public static final int iv_notice = 2131231008;
  
  public static final int iv_pause = 2131231009;
  
  /**
   * The payment constants come in three families sharing the suffixes qr, wx and zfb:
   * iv_pay_type_*_ok, ll_pay_type_* and v_pay_type_*_off. In each family qr has the lowest value
   * and zfb the highest. For example, iv_pay_type_qr_ok is 2131231010 and iv_pay_type_zfb_ok is
   * 2131231012.
   */
  public static final int iv_pay_type_qr_ok = 2131231010;
  
  public static final int iv_pay_type_wx_ok = 2131231011;
  
  public static final int iv_pay_type_zfb_ok = 2131231012;
  
  public static final int iv_qbbj = 2131231013;
  
  public static final int iv_qq = 2131231014;
  
  public static final int iv_qrcode = 2131231015;
  
  public static final int iv_rank = 2131231016;
  
  public static final int iv_refresh_qrcode = 2131231017;
  
  public static final int iv_setting = 2131231018;
  
  public static final int iv_share = 2131231019;
  
  public static final int iv_sz = 2131231020;
  
  public static final int iv_tianse_icon = 2131231021;
  
  public static final int iv_time_icon = 2131231022;
  
  public static final int iv_tishi = 2131231023;
  
  public static final int iv_tishi_icon = 2131231024;
  
  public static final int iv_tishi_status = 2131231025;
  
  public static final int iv_top_icon = 2131231026;
  
  public static final int iv_top_icon_has_tili = 2131231027;
  
  public static final int iv_top_icon_no_tili = 2131231028;
  
  public static final int iv_user_head = 2131231029;
  
  public static final int iv_user_vip_icon = 2131231030;
  
  public static final int iv_version_not = 2131231031;
  
  public static final int iv_xx_gj_1 = 2131231032;
  
  public static final int iv_xx_gj_2 = 2131231033;
  
  public static final int iv_xx_gj_3 = 2131231034;
  
  public static final int iv_xx_jj_1 = 2131231035;
  
  public static final int iv_xx_jj_2 = 2131231036;
  
  public static final int iv_xx_jj_3 = 2131231037;
  
  public static final int iv_xx_rm_1 = 2131231038;
  
  public static final int iv_xx_rm_2 = 2131231039;
  
  public static final int iv_xx_rm_3 = 2131231040;
  
  public static final int iv_yhxy_enter = 2131231041;
  
  public static final int iv_yjfk_enter = 2131231042;
  
  public static final int iv_yszs_enter = 2131231043;
  
  public static final int jumpToEnd = 2131231044;
  
  public static final int jumpToStart = 2131231045;
  
  public static final int labeled = 2131231046;
  
  public static final int largeLabel = 2131231047;
  
  public static final int layout = 2131231048;
  
  public static final int left = 2131231049;
  
  public static final int line1 = 2131231050;
  
  /**
   * line3 holds 2131231051, just one above line1. The digit at the end of a name is not carried
   * into the value, so no id can be derived from a suffix by arithmetic.
   */
  public static final int line3 = 2131231051;
  
  public static final int linear = 2131231052;
  
  public static final int listMode = 2131231053;
  
  public static final int list_item = 2131231054;
  
  public static final int ll_about_us = 2131231055;
  
  public static final int ll_ad_vip = 2131231056;
  
  public static final int ll_biaokong = 2131231057;
  
  public static final int ll_biji_click = 2131231058;
  
  public static final int ll_bottom_btns = 2131231059;
  
  public static final int ll_bottom_scale = 2131231060;
  
  public static final int ll_cachu_click = 2131231061;
  
  /**
   * When these ints are boxed, for example as keys of a map or inside a generic collection,
   * comparing two boxed values with == tests identity. Integer caches only the range -128 to 127,
   * and every value here lies far outside it. Compare boxed ids with equals, or unbox them first.
   */
  public static final int ll_chexiao = 2131231062;
  
  public static final int ll_chexiao_click = 2131231063;
  
  public static final int ll_chongzhi = 2131231064;
  
  public static final int ll_con = 2131231065;
  
  public static final int ll_content = 2131231066;
  
  public static final int ll_copy = 2131231067;
  
  public static final int ll_czvip = 2131231068;
  
  public static final int ll_des = 2131231069;
  
  public static final int ll_difficulty_container = 2131231070;
  
  public static final int ll_djs = 2131231071;
  
  public static final int ll_error_cnts_container = 2131231072;
  
  public static final int ll_float = 2131231073;
  
  public static final int ll_gjsq = 2131231074;
  
  public static final int ll_grid_container = 2131231075;
  
  public static final int ll_jdsq = 2131231076;
  
  public static final int ll_jdsq_content = 2131231077;
  
  public static final int ll_jdsqtitle = 2131231078;
  
  public static final int ll_jindu = 2131231079;
  
  public static final int ll_login_vip = 2131231080;
  
  public static final int ll_main_page = 2131231081;
  
  public static final int ll_mrtz_rank = 2131231082;
  
  public static final int ll_myrank = 2131231083;
  
  public static final int ll_need_confirm_area = 2131231084;
  
  public static final int ll_nologin_vip = 2131231085;
  
  public static final int ll_not_confirm_area = 2131231086;
  
  /**
   * ll_num_1_2 and ll_num_3_4 take consecutive values, 2131231087 and 2131231088. Like every field
   * here, each one is a single int, whatever its name lists.
   */
  public static final int ll_num_1_2 = 2131231087;
  
  public static final int ll_num_3_4 = 2131231088;
  
  /**
   * The ll_pay_type_ members run 2131231089 (qr), 2131231090 (wx) and 2131231091 (zfb). They sit
   * directly before ll_price, because "pay" sorts before "pri".
   */
  public static final int ll_pay_type_qr = 2131231089;
  
  public static final int ll_pay_type_wx = 2131231090;
  
  public static final int ll_pay_type_zfb = 2131231091;
  
  public static final int ll_price = 2131231092;
  
  public static final int ll_progress = 2131231093;
  
  public static final int ll_qbbj_click = 2131231094;
  
  public static final int ll_root = 2131231095;
  
  public static final int ll_sd = 2131231096;
  
  public static final int ll_sd_content = 2131231097;
  
  public static final int ll_sdtitle = 2131231098;
  
  public static final int ll_sf_content = 2131231099;
  
  public static final int ll_sftitle = 2131231100;
  
  public static final int ll_splashad = 2131231101;
  
  public static final int ll_sq_content = 2131231102;
  
  public static final int ll_sqg = 2131231103;
  
  public static final int ll_sqg_content = 2131231104;
  
  public static final int ll_sqgtitle = 2131231105;
  
  public static final int ll_sqtitle = 2131231106;
  
  public static final int ll_start_tz = 2131231107;
  
  public static final int ll_success_all = 2131231108;
  
  public static final int ll_success_has_tili = 2131231109;
  
  public static final int ll_success_no_tili = 2131231110;
  
  public static final int ll_success_one = 2131231111;
  
  public static final int ll_sz = 2131231112;
  
  public static final int ll_sz_content = 2131231113;
  
  public static final int ll_sztitle = 2131231114;
  
  public static final int ll_tab_content = 2131231115;
  
  public static final int ll_tabbar = 2131231116;
  
  public static final int ll_tianse = 2131231117;
  
  public static final int ll_tishi = 2131231118;
  
  public static final int ll_tishi_click = 2131231119;
  
  public static final int ll_title = 2131231120;
  
  public static final int ll_title_not_login_area = 2131231121;
  
  public static final int ll_toggle = 2131231122;
  
  public static final int ll_tools = 2131231123;
  
  public static final int ll_ts = 2131231124;
  
  public static final int ll_uinfo = 2131231125;
  
  public static final int ll_version_btn = 2131231126;
  
  public static final int ll_vip = 2131231127;
  
  public static final int ll_wares_list = 2131231128;
  
  public static final int ll_yhxy = 2131231129;
  
  public static final int ll_yjfk = 2131231130;
  
  public static final int ll_yszc = 2131231131;
  
  public static final int ll_yxsq = 2131231132;
  
  public static final int ll_yxsq_content = 2131231133;
  
  public static final int ll_yxsqtitle = 2131231134;
  
  public static final int main_tabbar = 2131231135;
  
  public static final int masked = 2131231136;
  
  public static final int match_parent = 2131231137;
  
  public static final int message = 2131231138;
  
  public static final int middle = 2131231139;
  
  public static final int mini = 2131231140;
  
  public static final int motion_base = 2131231141;
  
  public static final int msg_point_tv = 2131231142;
  
  public static final int mtrl_child_content_container = 2131231143;
  
  public static final int mtrl_internal_children_alpha_tag = 2131231144;
  
  public static final int multiply = 2131231145;
  
  public static final int nav_controller_view_tag = 2131231146;
  
  public static final int nav_graph = 2131231147;
  
  public static final int nav_host_fragment_content_mine = 2131231148;
  
  public static final int navigationBar = 2131231149;
  
  public static final int navigation_header_container = 2131231150;
  
  public static final int navigation_ll = 2131231151;
  
  public static final int never = 2131231152;
  
  public static final int none = 2131231153;
  
  public static final int normal = 2131231154;
  
  public static final int notification_background = 2131231155;
  
  public static final int notification_main_column = 2131231156;
  
  public static final int notification_main_column_container = 2131231157;
  
  /**
   * All values exceed two billion, so none can serve directly as an array index. Code that maps an
   * id to data needs a switch, a map, or a subtraction from a known base that it checks for range.
   */
  public static final int outline = 2131231158;
  
  public static final int packed = 2131231159;
  
  public static final int parallax = 2131231160;
  
  public static final int parent = 2131231161;
  
  public static final int parentPanel = 2131231162;
  
  public static final int parentRelative = 2131231163;
  
  public static final int parent_matrix = 2131231164;
  
  public static final int path = 2131231165;
  
  public static final int pathRelative = 2131231166;
  
  public static final int pb_load = 2131231167;
  
  public static final int pb_versin_check = 2131231168;
  
  public static final int percent = 2131231169;
  
  public static final int pin = 2131231170;
  
  public static final int position = 2131231171;
  
  public static final int postLayout = 2131231172;
  
  public static final int probar_xuexi_jindu = 2131231173;
  
  public static final int progress_circular = 2131231174;
  
  public static final int progress_horizontal = 2131231175;
  
  public static final int radio = 2131231176;
  
  public static final int rectangles = 2131231178;
  
  public static final int recyclerview = 2131231179;
  
  public static final int red_point = 2131231180;
  
  public static final int reverseSawtooth = 2131231181;
  
  public static final int right = 2131231182;
  
  public static final int right_icon = 2131231183;
  
  public static final int right_side = 2131231184;
  
  public static final int rl_back = 2131231185;
  
  public static final int rl_back_fullsc = 2131231186;
  
  public static final int rl_container = 2131231187;
  
  public static final int rl_grid = 2131231188;
  
  public static final int rl_root = 2131231189;
  
  public static final int rl_tile = 2131231190;
  
  public static final int rv_module_list = 2131231191;
  
  public static final int save_image_matrix = 2131231192;
  
  public static final int save_non_transition_alpha = 2131231193;
  
  public static final int save_scale_type = 2131231194;
  
  public static final int sawtooth = 2131231195;
  
  public static final int screen = 2131231196;
  
  public static final int scrollIndicatorDown = 2131231198;
  
  public static final int scrollIndicatorUp = 2131231199;
  
  /**
   * scrollView (2131231200) and scrollview (2131231202) are two separate constants whose names
   * differ only in the case of one letter. Any lookup by name that ignores case would merge them.
   * scrollable, with 2131231201, falls between them because 'V' < 'a' < 'v'.
   */
  public static final int scrollView = 2131231200;
  
  public static final int scrollable = 2131231201;
  
  public static final int scrollview = 2131231202;
  
  public static final int search_badge = 2131231203;
  
  public static final int search_bar = 2131231204;
  
  public static final int search_button = 2131231205;
  
  public static final int search_close_btn = 2131231206;
  
  public static final int search_edit_frame = 2131231207;
  
  public static final int search_go_btn = 2131231208;
  
  public static final int search_mag_icon = 2131231209;
  
  public static final int search_plate = 2131231210;
  
  public static final int search_src_text = 2131231211;
  
  public static final int search_voice_btn = 2131231212;
  
  public static final int select_dialog_listview = 2131231213;
  
  public static final int selected = 2131231214;
  
  public static final int shortcut = 2131231215;
  
  public static final int showCustom = 2131231216;
  
  public static final int showHome = 2131231217;
  
  public static final int showTitle = 2131231218;
  
  public static final int sin = 2131231219;
  
  public static final int smallLabel = 2131231220;
  
  public static final int snackbar_action = 2131231221;
  
  public static final int snackbar_text = 2131231222;
  
  public static final int spacer = 2131231225;
  
  public static final int splash_container = 2131231226;
  
  public static final int spline = 2131231227;
  
  public static final int split_action_bar = 2131231228;
  
  /**
   * spread (2131231229) precedes spread_inside (2131231230) by the same rule as action_bar: a name
   * that is a prefix of another sorts first.
   */
  public static final int spread = 2131231229;
  
  public static final int spread_inside = 2131231230;
  
  public static final int square = 2131231231;
  
  public static final int src_atop = 2131231232;
  
  public static final int src_in = 2131231233;
  
  public static final int src_over = 2131231234;
  
  public static final int standard = 2131231235;
  
  public static final int start = 2131231236;
  
  public static final int startHorizontal = 2131231237;
  
  public static final int startVertical = 2131231238;
  
  public static final int staticLayout = 2131231239;
  
  public static final int staticPostLayout = 2131231240;
  
  public static final int statusbarutil_fake_status_bar_view = 2131231241;
  
  public static final int stop = 2131231242;
  
  public static final int stretch = 2131231243;
  
  public static final int submenuarrow = 2131231244;
  
  public static final int submit_area = 2131231245;
  
  public static final int svg_loading = 2131231246;
  
  public static final int sw_web = 2131231247;
  
  /**
   * The five switch_ constants run 2131231248 to 2131231252 in the alphabetical order of their
   * suffixes: auto_kong, auto_update_num, double_click_fill, left_num_notice, simiar_num_notice.
   * No other field's value falls between them.
   */
  public static final int switch_auto_kong = 2131231248;
  
  public static final int switch_auto_update_num = 2131231249;
  
  public static final int switch_double_click_fill = 2131231250;
  
  public static final int switch_left_num_notice = 2131231251;
  
  public static final int switch_simiar_num_notice = 2131231252;
  
  public static final int tabMode = 2131231253;
  
  public static final int tab_icon_iv = 2131231254;
  
  public static final int tab_text_tv = 2131231255;
  
  public static final int tag_transition_group = 2131231256;
  
  public static final int tag_unhandled_key_event_manager = 2131231257;
  
  public static final int tag_unhandled_key_listeners = 2131231258;
  
  public static final int tag_view_position = 2131231259;
  
  /**
   * text (2131231260) is followed by text2 and then by textSpacerNoButtons and textSpacerNoTitle.
   * The digit '2' sorts before capital 'S', which in turn sorts before '_', so the text_ names
   * such as text_btsq come last.
   */
  public static final int text = 2131231260;
  
  public static final int text2 = 2131231261;
  
  public static final int textSpacerNoButtons = 2131231262;
  
  public static final int textSpacerNoTitle = 2131231263;
  
  /**
   * text_btsq, text_jdsd and text_swtz sit at 2131231265, 2131231267 and 2131231268.
   * text_input_password_toggle falls between the first two, so the three tab labels do not form
   * one consecutive run.
   */
  public static final int text_btsq = 2131231265;
  
  public static final int text_input_password_toggle = 2131231266;
  
  public static final int text_jdsd = 2131231267;
  
  public static final int text_swtz = 2131231268;
  
  public static final int textinput_counter = 2131231269;
  
  public static final int textinput_error = 2131231270;
  
  public static final int textinput_helper_text = 2131231271;
  
  public static final int time = 2131231272;
  
  public static final int title = 2131231273;
  
  public static final int titleDividerNoCustom = 2131231274;
  
  public static final int title_template = 2131231275;
  
  public static final int top = 2131231277;
  
  public static final int topPanel = 2131231278;
  
  public static final int topholderv = 2131231279;
  
  public static final int touchView = 2131231280;
  
  public static final int touch_outside = 2131231281;
  
  public static final int transition_current_scene = 2131231284;
  
  public static final int transition_layout_save = 2131231285;
  
  public static final int transition_position = 2131231286;
  
  public static final int transition_scene_layoutid_cache = 2131231287;
  
  public static final int transition_transform = 2131231288;
  
  public static final int triangle = 2131231289;
  
  /**
   * The eleven tt_appdownloader_ constants are contiguous, running from 2131231290 to 2131231300.
   * Nested names such as download_success, download_success_size and download_success_status
   * follow the prefix-first rule, so the shortest of them comes first.
   */
  public static final int tt_appdownloader_action = 2131231290;
  
  public static final int tt_appdownloader_desc = 2131231291;
  
  public static final int tt_appdownloader_download_progress_new = 2131231292;
  
  public static final int tt_appdownloader_download_size = 2131231293;
  
  public static final int tt_appdownloader_download_status = 2131231294;
  
  public static final int tt_appdownloader_download_success = 2131231295;
  
  public static final int tt_appdownloader_download_success_size = 2131231296;
  
  public static final int tt_appdownloader_download_success_status = 2131231297;
  
  public static final int tt_appdownloader_download_text = 2131231298;
  
  public static final int tt_appdownloader_icon = 2131231299;
  
  public static final int tt_appdownloader_root = 2131231300;
  
  /**
   * tvKaiTong (2131231301) precedes every tv_ name because 'K' (75) sorts before '_' (95). That
   * puts it directly after the last tt_ constant.
   */
  public static final int tvKaiTong = 2131231301;
  
  public static final int tv_agree_des = 2131231302;
  
  public static final int tv_allCount = 2131231303;
  
  public static final int tv_app_name = 2131231304;
  
  public static final int tv_app_version = 2131231305;
  
  public static final int tv_back_index = 2131231306;
  
  public static final int tv_beian = 2131231307;
  
  public static final int tv_best_time_has_tili = 2131231308;
  
  public static final int tv_best_time_no_tili = 2131231309;
  
  public static final int tv_besttime = 2131231310;
  
  /**
   * tv_biji (2131231311) is followed by nine digit-word variants in alphabetical, not numeric,
   * order. eight holds the lowest value (2131231312) and two the highest (2131231320), so
   * tv_biji_one (2131231316) is larger than tv_biji_nine (2131231315).
   */
  public static final int tv_biji = 2131231311;
  
  public static final int tv_biji_eight = 2131231312;
  
  public static final int tv_biji_five = 2131231313;
  
  public static final int tv_biji_four = 2131231314;
  
  public static final int tv_biji_nine = 2131231315;
  
  public static final int tv_biji_one = 2131231316;
  
  public static final int tv_biji_seven = 2131231317;
  
  public static final int tv_biji_six = 2131231318;
  
  public static final int tv_biji_three = 2131231319;
  
  public static final int tv_biji_two = 2131231320;
  
  public static final int tv_btn1 = 2131231321;
  
  public static final int tv_btn2 = 2131231322;
  
  public static final int tv_btn_again = 2131231323;
  
  public static final int tv_btn_back = 2131231324;
  
  public static final int tv_btn_gotorank = 2131231325;
  
  public static final int tv_btn_next = 2131231326;
  
  public static final int tv_btn_price = 2131231327;
  
  public static final int tv_cachu = 2131231328;
  
  public static final int tv_chart_tip = 2131231329;
  
  public static final int tv_chexiao = 2131231330;
  
  public static final int tv_cj = 2131231331;
  
  public static final int tv_click_tip = 2131231332;
  
  public static final int tv_confirm = 2131231333;
  
  public static final int tv_continue_level = 2131231334;
  
  public static final int tv_copy_des = 2131231335;
  
  public static final int tv_currentLevel = 2131231336;
  
  public static final int tv_des = 2131231337;
  
  public static final int tv_difficulty = 2131231338;
  
  public static final int tv_djs = 2131231339;
  
  public static final int tv_error_cnt = 2131231340;
  
  public static final int tv_error_max_cnt = 2131231341;
  
  public static final int tv_error_mx_has_tili = 2131231342;
  
  public static final int tv_error_mx_no_tili = 2131231343;
  
  public static final int tv_error_text = 2131231344;
  
  /**
   * Each digit word has three neighbouring constants: the plain name, then _biji, then _remain.
   * For eight these are 2131231345, 2131231346 and 2131231347. The words themselves sort
   * alphabetically, so tv_fill_num_one (2131231357) sits above tv_fill_num_nine (2131231354), and
   * a loop over 1 to 9 cannot walk these values in order.
   */
  public static final int tv_fill_num_eight = 2131231345;
  
  public static final int tv_fill_num_eight_biji = 2131231346;
  
  /**
   * The _remain member is always the third of its word's triple and holds the highest of the three
   * values. With five, for example, the triple is 2131231348, 2131231349 and 2131231350.
   */
  public static final int tv_fill_num_eight_remain = 2131231347;
  
  public static final int tv_fill_num_five = 2131231348;
  
  public static final int tv_fill_num_five_biji = 2131231349;
  
  public static final int tv_fill_num_five_remain = 2131231350;
  
  public static final int tv_fill_num_four = 2131231351;
  
  public static final int tv_fill_num_four_biji = 2131231352;
  
  public static final int tv_fill_num_four_remain = 2131231353;
  
  public static final int tv_fill_num_nine = 2131231354;
  
  public static final int tv_fill_num_nine_biji = 2131231355;
  
  public static final int tv_fill_num_nine_remain = 2131231356;
  
  public static final int tv_fill_num_one = 2131231357;
  
  public static final int tv_fill_num_one_biji = 2131231358;
  
  public static final int tv_fill_num_one_remain = 2131231359;
  
  public static final int tv_fill_num_seven = 2131231360;
  
  public static final int tv_fill_num_seven_biji = 2131231361;
  
  public static final int tv_fill_num_seven_remain = 2131231362;
  
  public static final int tv_fill_num_six = 2131231363;
  
  public static final int tv_fill_num_six_biji = 2131231364;
  
  public static final int tv_fill_num_six_remain = 2131231365;
  
  public static final int tv_fill_num_three = 2131231366;
  
  public static final int tv_fill_num_three_biji = 2131231367;
  
  public static final int tv_fill_num_three_remain = 2131231368;
  
  public static final int tv_fill_num_two = 2131231369;
  
  public static final int tv_fill_num_two_biji = 2131231370;
  
  public static final int tv_fill_num_two_remain = 2131231371;
  
  public static final int tv_grid = 2131231372;
  
  public static final int tv_grid_num = 2131231373;
  
  public static final int tv_grzl = 2131231374;
  
  public static final int tv_huiyuanxieyi = 2131231375;
  
  public static final int tv_huiyuanxieyi_confirm = 2131231376;
  
  public static final int tv_item = 2131231377;
  
  public static final int tv_jindu = 2131231378;
  
  public static final int tv_know = 2131231379;
  
  public static final int tv_ksp_add_tili_cnt = 2131231380;
  
  public static final int tv_level = 2131231381;
  
  public static final int tv_level_time = 2131231382;
  
  public static final int tv_load_dialog = 2131231383;
  
  public static final int tv_login_des = 2131231384;
  
  public static final int tv_login_index = 2131231385;
  
  public static final int tv_login_index_qr = 2131231386;
  
  public static final int tv_logout = 2131231387;
  
  public static final int tv_lxcnt = 2131231388;
  
  public static final int tv_mode = 2131231389;
  
  public static final int tv_mode2 = 2131231390;
  
  public static final int tv_module_title = 2131231391;
  
  public static final int tv_money = 2131231392;
  
  public static final int tv_mrtz_allbest = 2131231393;
  
  public static final int tv_mrtz_allbest_s = 2131231394;
  
  public static final int tv_mrtz_days = 2131231395;
  
  public static final int tv_mrtz_mytime = 2131231396;
  
  public static final int tv_mrtz_mytime_s = 2131231397;
  
  public static final int tv_msg = 2131231398;
  
  public static final int tv_my_rank = 2131231399;
  
  public static final int tv_my_result = 2131231400;
  
  public static final int tv_name = 2131231401;
  
  public static final int tv_nick_name = 2131231402;
  
  public static final int tv_nickname = 2131231403;
  
  public static final int tv_noagree = 2131231404;
  
  public static final int tv_nprice = 2131231405;
  
  /**
   * tv_num_1 to tv_num_4 run from 2131231406 to 2131231409 in suffix order. Unlike the digit-word
   * names above, numeric suffixes of one digit keep numeric and value order the same.
   */
  public static final int tv_num_1 = 2131231406;
  
  public static final int tv_num_2 = 2131231407;
  
  public static final int tv_num_3 = 2131231408;
  
  public static final int tv_num_4 = 2131231409;
  
  public static final int tv_number = 2131231410;
  
  public static final int tv_old_price = 2131231411;
  
  public static final int tv_oprice = 2131231412;
  
  public static final int tv_pay_title = 2131231413;
  
  public static final int tv_price = 2131231414;
  
  public static final int tv_prive_fuhao = 2131231415;
  
  public static final int tv_progress = 2131231416;
  
  public static final int tv_qbbj = 2131231417;
  
  public static final int tv_qbbj_cnt = 2131231418;
  
  public static final int tv_rank = 2131231419;
  
  public static final int tv_rule1 = 2131231420;
  
  public static final int tv_rule2 = 2131231421;
  
  public static final int tv_rule3 = 2131231422;
  
  public static final int tv_rule_des = 2131231423;
  
  public static final int tv_sd_dqgk = 2131231424;
  
  public static final int tv_spent_time = 2131231425;
  
  public static final int tv_sqg_3 = 2131231426;
  
  public static final int tv_start_again = 2131231427;
  
  public static final int tv_start_btn = 2131231428;
  
  public static final int tv_start_zhuxiao = 2131231429;
  
  public static final int tv_text = 2131231430;
  
  public static final int tv_text_length = 2131231431;
  
  /**
   * The six has_tili / no_tili pairs in the tv_ range each put has_tili first, one below its
   * partner. For example, tv_this_time_has_tili is 2131231432 and tv_this_time_no_tili is
   * 2131231433.
   */
  public static final int tv_this_time_has_tili = 2131231432;
  
  public static final int tv_this_time_no_tili = 2131231433;
  
  public static final int tv_time = 2131231434;
  
  public static final int tv_time_has_tili = 2131231435;
  
  public static final int tv_time_no_tili = 2131231436;
  
  public static final int tv_tishi = 2131231437;
  
  public static final int tv_tishi_cnt = 2131231438;
  
  public static final int tv_tishi_notice = 2131231439;
  
  public static final int tv_title = 2131231440;
  
  public static final int tv_title_2 = 2131231441;
  
  public static final int tv_title_tz = 2131231442;
  
  public static final int tv_tz_title = 2131231443;
  
  public static final int tv_tzcs = 2131231444;
  
  public static final int tv_upload = 2131231445;
  
  public static final int tv_user_nick = 2131231446;
  
  public static final int tv_userid = 2131231447;
  
  public static final int tv_verison_check_releasenotes = 2131231448;
  
  public static final int tv_verison_quxiao = 2131231449;
  
  public static final int tv_verison_startupdate = 2131231450;
  
  public static final int tv_vip_btn = 2131231451;
  
  public static final int tv_vip_info = 2131231452;
  
  public static final int tv_vip_title = 2131231453;
  
  public static final int tv_waresname = 2131231454;
  
  public static final int tv_week_maxtime = 2131231455;
  
  public static final int tv_wel_appname = 2131231456;
  
  public static final int tv_xieyi_login = 2131231457;
  
  public static final int tv_yinsi_login = 2131231458;
  
  public static final int tv_yinsizhengce = 2131231459;
  
  public static final int tv_yjfk_title = 2131231460;
  
  public static final int tv_yonghuxieyi = 2131231461;
  
  public static final int tv_ys_time_all = 2131231462;
  
  public static final int tv_ys_time_one = 2131231463;
  
  public static final int tv_yxsq_besttime = 2131231464;
  
  public static final int tv_yxsq_xlcount = 2131231465;
  
  public static final int tv_zhuxiao_name = 2131231466;
  
  public static final int tv_zjjl = 2131231467;
  
  public static final int uniform = 2131231468;
  
  public static final int unlabeled = 2131231469;
  
  public static final int up = 2131231470;
  
  public static final int useLogo = 2131231471;
  
  /**
   * v_banner1, v_banner2 and v_banner3 hold 2131231472 to 2131231474. The v_pay_type_ constants
   * follow straight after them, because "ba" sorts before "pa".
   */
  public static final int v_banner1 = 2131231472;
  
  public static final int v_banner2 = 2131231473;
  
  public static final int v_banner3 = 2131231474;
  
  /**
   * The off members run 2131231475 (qr), 2131231476 (wx) and 2131231477 (zfb). They mirror the ok
   * and ll_ families of the same three suffixes, but sit at different values.
   */
  public static final int v_pay_type_qr_off = 2131231475;
  
  public static final int v_pay_type_wx_off = 2131231476;
  
  public static final int v_pay_type_zfb_off = 2131231477;
  
  public static final int v_pingjie_bg_has_tili = 2131231478;
  
  public static final int v_pingjie_bg_no_tili = 2131231479;
  
  public static final int v_ts_status = 2131231480;
  
  public static final int view_about_dot = 2131231482;
  
  public static final int view_bg = 2131231483;
  
  public static final int view_bg1 = 2131231484;
  
  public static final int view_bg2 = 2131231485;
  
  public static final int view_bg3 = 2131231486;
  
  /**
   * The _biji_ set of view_click_fill_num_ names has eleven members: the nine digit words plus
   * left and right. All are sorted together, so left (2131231490) falls between four and nine, and
   * right (2131231493) falls between one and seven.
   */
  public static final int view_click_fill_num_biji_eight = 2131231487;
  
  public static final int view_click_fill_num_biji_five = 2131231488;
  
  public static final int view_click_fill_num_biji_four = 2131231489;
  
  public static final int view_click_fill_num_biji_left = 2131231490;
  
  public static final int view_click_fill_num_biji_nine = 2131231491;
  
  public static final int view_click_fill_num_biji_one = 2131231492;
  
  public static final int view_click_fill_num_biji_right = 2131231493;
  
  public static final int view_click_fill_num_biji_seven = 2131231494;
  
  public static final int view_click_fill_num_biji_six = 2131231495;
  
  public static final int view_click_fill_num_biji_three = 2131231496;
  
  public static final int view_click_fill_num_biji_two = 2131231497;
  
  /**
   * The plain view_click_fill_num_ set repeats the same eleven suffixes, from 2131231498 to
   * 2131231508. Each member is exactly 11 above its _biji_ counterpart; for example eight is
   * 2131231498 here and 2131231487 above. This offset comes only from the counts and order of the
   * names.
   */
  public static final int view_click_fill_num_eight = 2131231498;
  
  public static final int view_click_fill_num_five = 2131231499;
  
  public static final int view_click_fill_num_four = 2131231500;
  
  /**
   * view_click_fill_num_left (2131231501) and view_click_fill_num_right (2131231504) are
   * interleaved with the digit words, like their _biji_ partners. A range test over the digit
   * buttons will therefore also match left and right.
   */
  public static final int view_click_fill_num_left = 2131231501;
  
  public static final int view_click_fill_num_nine = 2131231502;
  
  public static final int view_click_fill_num_one = 2131231503;
  
  public static final int view_click_fill_num_right = 2131231504;
  
  public static final int view_click_fill_num_seven = 2131231505;
  
  public static final int view_click_fill_num_six = 2131231506;
  
  public static final int view_click_fill_num_three = 2131231507;
  
  public static final int view_click_fill_num_two = 2131231508;
  
  public static final int view_duijiaoxian = 2131231509;
  
  public static final int view_game = 2131231510;
  
  public static final int view_offset_helper = 2131231511;
  
  public static final int view_qbbj_kb = 2131231512;
  
  public static final int view_quekou = 2131231513;
  
  public static final int view_shudu = 2131231514;
  
  public static final int view_shufang = 2131231515;
  
  public static final int view_start_bg = 2131231516;
  
  /**
   * The view_status_bg and view_start_bg pair shows that a shared view_ prefix does not make
   * values adjacent to a matching concept. view_start_bg (2131231516) comes first because "sta"
   * sorts before "stu".
   */
  public static final int view_status_bg = 2131231517;
  
  public static final int view_tishi_kb = 2131231518;
  
  public static final int view_yhxy_dot = 2131231519;
  
  public static final int view_yjfk_dot = 2131231520;
  
  public static final int view_yszc_dot = 2131231521;
  
  public static final int viewpager = 2131231522;
  
  public static final int visible = 2131231523;
  
  public static final int vp_layout = 2131231524;
  
  public static final int waresListScrollView = 2131231525;
  
  public static final int web_common = 2131231526;
  
  public static final int web_float = 2131231527;
  
  public static final int withText = 2131231528;
  
  public static final int wrap = 2131231529;
  
  /**
   * wrap_content holds the highest value in the table, 2131231530. That is only 16,252,117 below
   * Integer.MAX_VALUE (2147483647). Adding an offset of 16,252,118 or more to it in int arithmetic
   * wraps to a negative number. Narrowing any of these values to short or char also discards the
   * high bits.
   */
  public static final int wrap_content = 2131231530;
  
  /**
   * A private constructor stops any other class from creating an instance. The class body never
   * calls it, so no instance of this type ever exists at run time.
   */
  private R$id() {}
}
