/*
 * Holds int resource ids for two mipmap images used as click hints.
 */
package com.lz.lzadutis;

public final class R$mipmap {
  public static final int hand_click_kp=0x7f0c001a;
  public static final int qq_kp_click=0x7f0c008f;
  private R$mipmap() {}
}
