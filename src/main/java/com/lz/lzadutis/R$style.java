/*
 * Holds int resource ids for an ad loading dialog style and a progress bar style.
 */
package com.lz.lzadutis;

public final class R$style {
  public static final int adLoadingDialog=0x7f1001f6;
  public static final int lz_appdownloader_style_progress_bar_new=0x7f1001f7;
  private R$style() {}
}
