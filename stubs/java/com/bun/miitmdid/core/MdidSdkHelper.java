// Stand-in for the MSA device identifier SDK (version 1.0.25 API, no SDK_VERSION_CODE field):
// answers at once with a supplier whose id is the device's ANDROID_ID.
package com.bun.miitmdid.core;

import android.content.Context;
import android.provider.Settings;

import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IdSupplier;

public class MdidSdkHelper {

    public static int InitSdk(Context context, boolean isLogOn, IIdentifierListener listener) {
        final String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        listener.onSupport(new IdSupplier() {
            @Override
            public String getOAID() {
                return id;
            }

            @Override
            public boolean isSupported() {
                return id != null;
            }
        });
        return 0;
    }
}
