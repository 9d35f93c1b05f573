/*
 * Marker that adds nothing to ViewFactory; AbstractCustomAdapter treats its implementers as
 * cached-type but not reward-type.
 */
package com.android.sns.sdk;

public interface ShowableAdapter extends ViewFactory {
}
