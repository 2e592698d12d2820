/*
 * Holds the int resource id of the color resource named transparent.
 */
package com.lz.lzadutis;

public final class R$color {
  public static final int transparent=0x7f050083;
  private R$color() {}
}
