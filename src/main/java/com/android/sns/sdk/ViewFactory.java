/*
 * Creates a view for the given activity, chosen by an integer tag.
 */
package com.android.sns.sdk;

import android.app.Activity;
import android.view.View;

public interface ViewFactory {
    View createView(Activity activity, int tag);
}
