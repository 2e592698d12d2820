/*
 * Holds int layout resource ids. activity_reward_video is the one RewardAdActivity inflates with
 * setContentView.
 */
package com.lz.lzadutis;

public final class R$layout {
  public static final int activity_reward_video=0x7f0b0030;
  public static final int dialog_ad_loading=0x7f0b004d;
  public static final int view_kp=0x7f0b0082;
  public static final int view_lzad_download_notify=0x7f0b0086;
  private R$layout() {}
}
