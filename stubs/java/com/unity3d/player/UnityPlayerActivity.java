// Stand-in for the Unity engine's UnityPlayerActivity: loads the engine's native library
// (stubs/native/main.c, built as libmain.so) and shows a plain player view.
package com.unity3d.player;

import android.app.Activity;
import android.os.Bundle;
import android.widget.FrameLayout;

public class UnityPlayerActivity extends Activity {

    static {
        System.loadLibrary("main");
    }

    protected FrameLayout mUnityPlayer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mUnityPlayer = new FrameLayout(this);
        setContentView(mUnityPlayer);
    }
}
