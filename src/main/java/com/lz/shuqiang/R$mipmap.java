/*
 * Holds the integer resource IDs for the app's mipmap image resources, one public static final int
 * per resource, to be passed to Android calls that load or show an image by ID. Each value follows
 * the Android resource ID layout 0xPPTTEEEE: package byte 0x7f, type byte 0x0c shared by every
 * field here, and a 16-bit entry index. Entry indices rise by one down the file, from 0x0000 to
 * 0x00fe, in the same order as the names sorted by character code. The class keeps no state and
 * cannot be instantiated, so it is only read through its static fields.
 */
package com.lz.shuqiang;

/**
 * Each field is a static final int with a literal initializer, so it is a compile-time constant.
 * The Java compiler copies the number into every class that reads it, which means a class compiled
 * against an older value keeps that older value. The same property lets these fields serve as case
 * labels in a switch statement.
 */
public final class R$mipmap {
    /**
     * Worked decode: 0x7f0c0000 splits into package 0x7f, type 0x0c and entry 0x0000, so this is
     * entry 0 of the mipmap type. The next field, 0x7f0c0001, differs only in the entry part and
     * is entry 1.
     */
    public static final int about_banner_1=0x7f0c0000;

    public static final int about_banner_2=0x7f0c0001;

    /**
     * ady_db gets entry 0x0002 and ady_img gets 0x0003 because "db" sorts before "img". Position
     * in name order alone sets the index, so adding a resource whose name sorts earlier moves
     * every later field to a new value. For that reason an ID written to storage may name a
     * different image once the set changes.
     */
    public static final int ady_db=0x7f0c0002;

    public static final int ady_img=0x7f0c0003;

    public static final int btn_icon_ad=0x7f0c0004;

    public static final int btn_jh=0x7f0c0005;

    public static final int dlfc_img=0x7f0c0006;

    public static final int fc_top=0x7f0c0007;

    public static final int fh=0x7f0c0008;

    public static final int float_btn_ad=0x7f0c0009;

    public static final int float_btn_close=0x7f0c000a;

    public static final int float_icon_sys=0x7f0c000b;

    public static final int float_img_lock=0x7f0c000c;

    public static final int float_img_login=0x7f0c000d;

    public static final int float_img_nots=0x7f0c000e;

    public static final int float_img_ohno=0x7f0c000f;

    public static final int float_img_vip=0x7f0c0010;

    public static final int float_share_close=0x7f0c0011;

    public static final int float_share_link=0x7f0c0012;

    public static final int float_top_bg=0x7f0c0013;

    public static final int float_top_update=0x7f0c0014;

    public static final int float_top_ysxy=0x7f0c0015;

    public static final int g=0x7f0c0016;

    public static final int gb=0x7f0c0017;

    public static final int guanbi_dialog_version=0x7f0c0018;

    public static final int guide_img_loading=0x7f0c0019;

    public static final int hand_click_kp=0x7f0c001a;

    public static final int help_btn_close=0x7f0c001b;

    public static final int help_img_aboutsz=0x7f0c001c;

    public static final int ic_launcher=0x7f0c001d;

    public static final int icon_5=0x7f0c001e;

    public static final int index_banner_1l=0x7f0c001f;

    public static final int index_banner_1r=0x7f0c0020;

    public static final int index_banner_2l=0x7f0c0021;

    public static final int index_banner_2r=0x7f0c0022;

    public static final int index_banner_3l=0x7f0c0023;

    public static final int index_banner_3r=0x7f0c0024;

    public static final int index_banner_bg3=0x7f0c0025;

    public static final int index_banner_bg4=0x7f0c0026;

    public static final int index_banner_gd=0x7f0c0027;

    public static final int index_btn_tz1=0x7f0c0028;

    public static final int index_btn_tz2=0x7f0c0029;

    public static final int index_games_jdrm=0x7f0c002a;

    public static final int index_games_jdzj=0x7f0c002b;

    public static final int index_games_sqgj=0x7f0c002c;

    public static final int index_gameshelp_1=0x7f0c002d;

    public static final int index_gameshelp_2=0x7f0c002e;

    public static final int index_gameshelp_3=0x7f0c002f;

    public static final int index_icon_flash=0x7f0c0030;

    public static final int index_icon_top=0x7f0c0031;

    public static final int index_icon_topgo=0x7f0c0032;

    public static final int index_jd_bgleft=0x7f0c0033;

    public static final int index_jd_bgright=0x7f0c0034;

    public static final int index_title_tj=0x7f0c0035;

    /**
     * index_title_tj (0x35) comes before indexbanner_bg1 (0x36) because the underscore, character
     * code 0x5F, sorts before the letter b, 0x62. Plain character order, not word order, decides
     * the sequence.
     */
    public static final int indexbanner_bg1=0x7f0c0036;

    public static final int indexbanner_bg2=0x7f0c0037;

    public static final int jjtz_float_ok=0x7f0c0038;

    public static final int jjtz_icon_jdt=0x7f0c0039;

    public static final int jqlx_float_allok=0x7f0c003a;

    public static final int jqlx_float_ok=0x7f0c003b;

    public static final int jt_lb=0x7f0c003c;

    public static final int kf=0x7f0c003d;

    public static final int logo=0x7f0c003e;

    public static final int logo_text=0x7f0c003f;

    public static final int logo_text_share=0x7f0c0040;

    public static final int mine_about_logo=0x7f0c0041;

    public static final int mine_bg=0x7f0c0042;

    public static final int mine_date_down=0x7f0c0043;

    public static final int mine_date_good=0x7f0c0044;

    public static final int mine_date_time=0x7f0c0045;

    public static final int mine_date_up=0x7f0c0046;

    public static final int mine_icon_edit=0x7f0c0047;

    public static final int mine_icon_setting=0x7f0c0048;

    public static final int mine_icon_share=0x7f0c0049;

    public static final int mine_img_user=0x7f0c004a;

    public static final int mine_img_userbg=0x7f0c004b;

    public static final int mine_setting_go=0x7f0c004c;

    public static final int mine_setting_gywm=0x7f0c004d;

    public static final int mine_setting_yhxy=0x7f0c004e;

    public static final int mine_setting_yjfk=0x7f0c004f;

    public static final int mine_setting_ysxy=0x7f0c0050;

    public static final int mine_top_bg=0x7f0c0051;

    public static final int mine_top_zxzh=0x7f0c0052;

    public static final int mine_vip_1=0x7f0c0053;

    public static final int mine_vip_aboutv=0x7f0c0054;

    public static final int mine_vip_bg=0x7f0c0055;

    public static final int mine_vip_go=0x7f0c0056;

    public static final int mine_wxz=0x7f0c0057;

    public static final int mine_xz=0x7f0c0058;

    public static final int mine_ysxy_topbg=0x7f0c0059;

    public static final int mrtx=0x7f0c005a;

    public static final int notice_icon_lost=0x7f0c005b;

    public static final int notice_icon_stop=0x7f0c005c;

    public static final int paytype_qr=0x7f0c005d;

    public static final int paytype_selected=0x7f0c005e;

    public static final int paytype_wx=0x7f0c005f;

    public static final int paytype_zfb=0x7f0c0060;

    public static final int play_bg_notice=0x7f0c0061;

    public static final int play_btn_allbj_day=0x7f0c0062;

    public static final int play_btn_answer=0x7f0c0063;

    public static final int play_btn_back=0x7f0c0064;

    public static final int play_btn_bjoff=0x7f0c0065;

    public static final int play_btn_bjon=0x7f0c0066;

    public static final int play_btn_cancle=0x7f0c0067;

    public static final int play_btn_cx=0x7f0c0068;

    public static final int play_btn_cz=0x7f0c0069;

    public static final int play_btn_fresh=0x7f0c006a;

    public static final int play_btn_tishioff=0x7f0c006b;

    public static final int play_btn_tishion=0x7f0c006c;

    public static final int play_btn_ts=0x7f0c006d;

    public static final int play_btn_tsoff=0x7f0c006e;

    public static final int play_btn_tson=0x7f0c006f;

    public static final int play_btn_zwoff=0x7f0c0070;

    public static final int play_btn_zwon=0x7f0c0071;

    public static final int play_float_ok=0x7f0c0072;

    public static final int play_float_ok1=0x7f0c0073;

    public static final int play_float_ok2=0x7f0c0074;

    public static final int play_icon_ad=0x7f0c0075;

    public static final int play_icon_bk=0x7f0c0076;

    public static final int play_icon_bkzw=0x7f0c0077;

    public static final int play_icon_cz=0x7f0c0078;

    public static final int play_icon_help=0x7f0c0079;

    public static final int play_icon_squarblue=0x7f0c007a;

    public static final int play_icon_squargreen=0x7f0c007b;

    public static final int play_icon_squargrey=0x7f0c007c;

    /**
     * play_icon_squargrey (0x7c) precedes play_icon_squargreys (0x7d) because a name that is a
     * prefix of another always sorts first.
     */
    public static final int play_icon_squargreys=0x7f0c007d;

    public static final int play_icon_squarorange=0x7f0c007e;

    public static final int play_icon_squarpurple=0x7f0c007f;

    public static final int play_icon_time=0x7f0c0080;

    public static final int play_icon_tis=0x7f0c0081;

    public static final int play_icon_zw_shuzhi=0x7f0c0082;

    public static final int play_notice_bg=0x7f0c0083;

    public static final int public_btn_back=0x7f0c0084;

    public static final int public_btn_setting=0x7f0c0085;

    public static final int public_btn_stop=0x7f0c0086;

    public static final int public_icon_ad1=0x7f0c0087;

    public static final int public_icon_help=0x7f0c0088;

    public static final int public_icon_lock=0x7f0c0089;

    public static final int public_icon_novip=0x7f0c008a;

    public static final int public_icon_time=0x7f0c008b;

    public static final int public_icon_vip=0x7f0c008c;

    public static final int public_title_bg=0x7f0c008d;

    public static final int public_top_bg=0x7f0c008e;

    public static final int qq_kp_click=0x7f0c008f;

    public static final int refresh_qrcode=0x7f0c0090;

    public static final int rule_img_key1=0x7f0c0091;

    public static final int rule_img_key2=0x7f0c0092;

    public static final int rule_img_key3=0x7f0c0093;

    public static final int rule_img_key4=0x7f0c0094;

    public static final int rule_img_key5=0x7f0c0095;

    public static final int rule_img_key6=0x7f0c0096;

    public static final int rule_img_rule1=0x7f0c0097;

    public static final int rule_img_rule2=0x7f0c0098;

    public static final int rule_img_rule3=0x7f0c0099;

    public static final int rule_img_topr=0x7f0c009a;

    public static final int share=0x7f0c009b;

    public static final int share_link=0x7f0c009c;

    public static final int sq=0x7f0c009d;

    public static final int sqrk_4=0x7f0c009e;

    public static final int suo=0x7f0c009f;

    public static final int sz=0x7f0c00a0;

    public static final int teach_detail_bg=0x7f0c00a1;

    public static final int teach_help1_1=0x7f0c00a2;

    /**
     * teach_help1_1 to teach_help1_6 hold 0xa2 through 0xa7 only because no other name sorts
     * between them. Ordering is by character, so a name like teach_help1_10 would fall between
     * teach_help1_1 and teach_help1_2 and shift every index after it. Nothing in this class
     * supports computing one ID from another by adding an offset.
     */
    public static final int teach_help1_2=0x7f0c00a3;

    public static final int teach_help1_3=0x7f0c00a4;

    public static final int teach_help1_4=0x7f0c00a5;

    public static final int teach_help1_5=0x7f0c00a6;

    public static final int teach_help1_6=0x7f0c00a7;

    public static final int teach_help2_1=0x7f0c00a8;

    public static final int teach_help2_2=0x7f0c00a9;

    public static final int teach_help2_3=0x7f0c00aa;

    public static final int teach_help2_4=0x7f0c00ab;

    public static final int teach_help2_5=0x7f0c00ac;

    public static final int teach_help2_6=0x7f0c00ad;

    public static final int teach_help3_1=0x7f0c00ae;

    public static final int teach_help3_2=0x7f0c00af;

    public static final int teach_help3_3=0x7f0c00b0;

    public static final int teach_help3_4=0x7f0c00b1;

    public static final int teach_help3_5=0x7f0c00b2;

    public static final int teach_help3_6=0x7f0c00b3;

    public static final int teach_help3_7=0x7f0c00b4;

    public static final int teach_img_help1=0x7f0c00b5;

    public static final int teach_img_help2=0x7f0c00b6;

    public static final int teach_img_help3=0x7f0c00b7;

    public static final int teach_top_imgbg=0x7f0c00b8;

    public static final int teach_top_imgr=0x7f0c00b9;

    public static final int text_login=0x7f0c00ba;

    /**
     * toolbar_all_off is 0xbb and toolbar_all_on is 0xbc because "f" sorts before "n". The pair
     * always stays adjacent unless a name sorting between them is added.
     */
    public static final int toolbar_all_off=0x7f0c00bb;

    public static final int toolbar_all_on=0x7f0c00bc;

    public static final int toolbar_date_tutorial=0x7f0c00bd;

    public static final int toolbar_gr_gray=0x7f0c00be;

    public static final int toolbar_gr_on=0x7f0c00bf;

    public static final int toolbar_img_bg=0x7f0c00c0;

    public static final int toolbar_index_gray=0x7f0c00c1;

    public static final int toolbar_index_off=0x7f0c00c2;

    public static final int toolbar_index_on=0x7f0c00c3;

    public static final int toolbar_mine_off=0x7f0c00c4;

    public static final int toolbar_mine_on=0x7f0c00c5;

    public static final int toolbar_tutorial_off=0x7f0c00c6;

    public static final int toolbar_zxcbz_gray=0x7f0c00c7;

    public static final int toolbar_zxcbz_on=0x7f0c00c8;

    public static final int top_bg_top=0x7f0c00c9;

    public static final int top_img_bottombg=0x7f0c00ca;

    public static final int top_img_go=0x7f0c00cb;

    public static final int top_img_r=0x7f0c00cc;

    public static final int top_img_top1=0x7f0c00cd;

    public static final int top_img_top2=0x7f0c00ce;

    public static final int top_img_top3=0x7f0c00cf;

    /**
     * vip_01 through vip_05 take 0xd0 through 0xd4. Because the numbers in these names are
     * zero-padded, character order and numeric order agree for them.
     */
    public static final int vip_01=0x7f0c00d0;

    public static final int vip_02=0x7f0c00d1;

    public static final int vip_03=0x7f0c00d2;

    public static final int vip_04=0x7f0c00d3;

    public static final int vip_05=0x7f0c00d4;

    public static final int vip_bg_bot=0x7f0c00d5;

    public static final int vip_bg_top=0x7f0c00d6;

    public static final int vip_btn_bg=0x7f0c00d7;

    public static final int vip_icon_kf=0x7f0c00d8;

    public static final int vip_icon_v=0x7f0c00d9;

    public static final int vip_img_about=0x7f0c00da;

    public static final int vip_img_v=0x7f0c00db;

    public static final int wd=0x7f0c00dc;

    public static final int wdcj=0x7f0c00dd;

    public static final int wx1=0x7f0c00de;

    public static final int wx3=0x7f0c00df;

    public static final int wxz=0x7f0c00e0;

    public static final int xly_bg=0x7f0c00e1;

    public static final int xly_games_sd=0x7f0c00e2;

    public static final int xly_games_sf=0x7f0c00e3;

    public static final int xly_games_sq=0x7f0c00e4;

    public static final int xly_games_sqg=0x7f0c00e5;

    public static final int xly_games_sz=0x7f0c00e6;

    public static final int xly_games_yxsq=0x7f0c00e7;

    public static final int xly_icon_go=0x7f0c00e8;

    public static final int xly_icon_lock=0x7f0c00e9;

    public static final int xly_icon_v=0x7f0c00ea;

    /**
     * xly_level_1 to xly_level_8 occupy 0xeb through 0xf2, and xly_star_1 to xly_star_8 follow
     * directly at 0xf3 through 0xfa. Each series runs eight consecutive entries because its
     * single-digit suffixes sort in numeric order.
     */
    public static final int xly_level_1=0x7f0c00eb;

    public static final int xly_level_2=0x7f0c00ec;

    public static final int xly_level_3=0x7f0c00ed;

    public static final int xly_level_4=0x7f0c00ee;

    public static final int xly_level_5=0x7f0c00ef;

    public static final int xly_level_6=0x7f0c00f0;

    public static final int xly_level_7=0x7f0c00f1;

    public static final int xly_level_8=0x7f0c00f2;

    public static final int xly_star_1=0x7f0c00f3;

    public static final int xly_star_2=0x7f0c00f4;

    public static final int xly_star_3=0x7f0c00f5;

    public static final int xly_star_4=0x7f0c00f6;

    public static final int xly_star_5=0x7f0c00f7;

    public static final int xly_star_6=0x7f0c00f8;

    public static final int xly_star_7=0x7f0c00f9;

    public static final int xly_star_8=0x7f0c00fa;

    public static final int xly_top_imgright=0x7f0c00fb;

    public static final int xly_top_titlebg=0x7f0c00fc;

    public static final int xx=0x7f0c00fd;

    /**
     * zxzh is 0x7f0c00fe, entry 254, the highest index in this type.
     */
    public static final int zxzh=0x7f0c00fe;

    /**
     * The empty private constructor stops instantiation. Every member is static, so an instance
     * would have nothing to hold.
     */
    private R$mipmap() {
    }
}
