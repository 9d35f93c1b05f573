/*
 * Constant integer IDs for the app's raw resources, one field per resource.
 */
package com.ixsato.mi;

final class raw {
    public static final int firebase_common_keep = 0x7f110000;
    public static final int html_player_vast = 0x7f110001;
    public static final int omsdk_v_1_0 = 0x7f110002;

    private raw() {
    }
}
