/*
 * Holds the ID of the single raw resource, type 0x0e, entry 0.
 */
package com.lz.shuqiang;

public final class R$raw {
  public static final int wowan_coni = 0x7f0e0000;

  private R$raw() {
  }
}
