package com.android.sns.sdk.activity;

import android.app.Activity;
import android.os.Bundle;

/**
 * Started by ActivityLauncher.startProxyActivity; does nothing and finishes at once.
 */
public class SnsProxyActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
