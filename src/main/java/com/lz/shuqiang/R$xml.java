/*
 * Holds the IDs of four XML resources, type 0x12, entries 0 through 3.
 */
package com.lz.shuqiang;

public final class R$xml {
  public static final int bd_file_paths = 0x7f120000;

  public static final int file_paths = 0x7f120001;

  public static final int file_provider = 0x7f120002;

  public static final int gdt_file_path = 0x7f120003;

  private R$xml() {
  }
}
