/*
 * Holds the resource ID of the one navigation graph, type byte 0x0d.
 */
package com.lz.shuqiang;

public final class R$navigation {
  public static final int nav_graph = 0x7f0d0000;

  private R$navigation() {
  }
}
