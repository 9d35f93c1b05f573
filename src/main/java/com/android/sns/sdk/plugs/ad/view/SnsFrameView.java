package com.android.sns.sdk.plugs.ad.view;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * The container an advert's channels draw into, laid over the activity's content.
 */
public class SnsFrameView extends FrameLayout {
    public SnsFrameView(Context context) {
        super(context);
    }
}
