/*
 * Holds int resource ids for the default title and content strings of a download notification.
 */
package com.lz.lzadutis;

public final class R$string {
  public static final int default_filedownloader_notification_content=0x7f0f0031;
  public static final int default_filedownloader_notification_title=0x7f0f0032;
  private R$string() {}
}
