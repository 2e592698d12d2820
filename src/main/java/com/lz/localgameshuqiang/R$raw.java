/*
 * Holds the Android resource id of the raw resource wowan_coni.
 */
package com.lz.localgameshuqiang;

public final class R$raw {
    public static final int wowan_coni = 2131623936;

    private R$raw() {
    }
}
