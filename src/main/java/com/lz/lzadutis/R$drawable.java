/*
 * Holds int resource ids for drawables used by the ad views: click tips, logo and loading
 * backgrounds, progress bar styles and a download icon.
 */
package com.lz.lzadutis;

public final class R$drawable {
  public static final int bg_kp_click_tips=0x7f070066;
  public static final int bg_kp_djs=0x7f070067;
  public static final int bg_kp_logo=0x7f070068;
  public static final int lz_appdownloader_action_bg=0x7f070094;
  public static final int lz_appdownloader_download_progress_bar_horizontal_new=0x7f070095;
  public static final int progress_ad_loading=0x7f0700ab;
  public static final int shape_ad_loading=0x7f0700b7;
  public static final int ttdownloader_icon_download=0x7f0700c6;
  private R$drawable() {}
}
