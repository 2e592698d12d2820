/*
 * Holds int view ids that layouts assign and that code passes to findViewById. RewardAdActivity,
 * for example, looks up fl_container to host the ad WebView. The tt_appdownloader group names the
 * parts of a download notification view, such as its icon, status, size, progress and action.
 */
package com.lz.lzadutis;

/**
 * The private constructor below keeps this constant holder from being instantiated.
 */
public final class R$id {
  public static final int fl_ad_kp=0x7f080093;
  public static final int fl_click_tip=0x7f08009d;
  public static final int fl_container=0x7f08009e;
  public static final int iv_hand=0x7f080105;
  public static final int iv_kp=0x7f08010f;
  public static final int iv_qq=0x7f080126;
  public static final int ll_djs=0x7f08015f;
  public static final int pb_load=0x7f0801bf;
  public static final int tt_appdownloader_action=0x7f08023a;
  public static final int tt_appdownloader_desc=0x7f08023b;
  public static final int tt_appdownloader_download_progress_new=0x7f08023c;
  public static final int tt_appdownloader_download_size=0x7f08023d;
  public static final int tt_appdownloader_download_status=0x7f08023e;
  public static final int tt_appdownloader_download_success=0x7f08023f;
  public static final int tt_appdownloader_download_success_size=0x7f080240;
  public static final int tt_appdownloader_download_success_status=0x7f080241;
  public static final int tt_appdownloader_download_text=0x7f080242;
  public static final int tt_appdownloader_icon=0x7f080243;
  public static final int tt_appdownloader_root=0x7f080244;
  public static final int tv_click_tip=0x7f080264;
  public static final int tv_djs=0x7f08026b;
  public static final int tv_load_dialog=0x7f080297;
  public static final int web_float=0x7f080327;
  private R$id() {}
}
