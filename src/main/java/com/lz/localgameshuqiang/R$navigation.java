/*
 * Holds the Android resource id of the app's navigation graph.
 */
package com.lz.localgameshuqiang;

public final class R$navigation {
    public static final int nav_graph = 2131558400;

    private R$navigation() {
    }
}
