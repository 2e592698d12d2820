/*
 * Holds Android resource ids for two XML resources, file_paths and gdt_file_path.
 */
package com.lz.localgameshuqiang;

public final class R$xml {
    public static final int file_paths = 2131886081;
    public static final int gdt_file_path = 2131886083;

    private R$xml() {
    }
}
