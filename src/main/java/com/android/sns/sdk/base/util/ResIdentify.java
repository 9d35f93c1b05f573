/*
 * Looks up resource ids by name and type through Resources.getIdentifier against the context's own
 * package name; the four public methods differ only in the type passed.
 */
package com.android.sns.sdk.base.util;

import android.content.Context;

/**
 * Resource ids by name in the app's package; 0 when there is none.
 */
public final class ResIdentify {

    private ResIdentify() {
    }

    private static int getIdentify(Context context, String name, String type) {
        // Example: getLayoutIdentify(ctx, "main") asks for layout/main in the app's package; a
        // missing name returns 0, which is never a valid resource id.
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }

    public static int getIDIdentify(Context context, String name) {
        return getIdentify(context, name, "id");
    }

    public static int getLayoutIdentify(Context context, String name) {
        return getIdentify(context, name, "layout");
    }

    public static int getRawIdentify(Context context, String name) {
        return getIdentify(context, name, "raw");
    }

    public static int getStyleIdentify(Context context, String name) {
        return getIdentify(context, name, "style");
    }
}
