/*
 * Supplies the mi channel's plugin name, secret and version by reading static String fields by
 * reflection. The fields belong to a class whose name is the app prefix plus a decoded suffix. A
 * single instance is shared through InstanceHolder.
 */
package com.android.sns.sdk.remote.plugs.ad.proxy.mi;

import com.android.sns.sdk.StringDecoder;
import com.android.sns.sdk.PluginInformation;
import com.android.sns.sdk.base.manager.ContextManager;
import com.android.sns.sdk.base.ref.ReflectHelper;
import com.android.sns.sdk.AppUtil;

public class MiPluginInformation implements PluginInformation {
    private int version = 1;

    public static final MiPluginInformation getInstance() {
        // Delegates to the holder, whose static initializer creates the single instance when the
        // holder class is first used.
        return MiPluginInformation.InstanceHolder.getInstance();
    }

    private MiPluginInformation() {
    }

    @Override
    public String channel() {
        return "mi";
    }

    @Override
    public String name() {
        String appPrefix = AppUtil.getAppPrefix(ContextManager.getInstance().getApplicationContext());
        // Every call rebuilds the class name from the current app prefix, and nothing is cached
        // between calls.
        String className = appPrefix + StringDecoder.decode("LaJr0WnaQszkZcbd");
        // Each accessor reads a different static field of the same class, and the cast requires
        // that field to hold a String.
        String value = (String) ReflectHelper.Static.getFieldObject(className, StringDecoder.decode("QTI="));
        return value;
    }

    @Override
    public String secret() {
        String appPrefix = AppUtil.getAppPrefix(ContextManager.getInstance().getApplicationContext());
        String className = appPrefix + StringDecoder.decode("LaJr0WnaQszkZcbd");
        String value = (String) ReflectHelper.Static.getFieldObject(className, StringDecoder.decode("QTE="));
        // Unlike name and version, the stored value is itself encoded, so it is decoded before
        // being returned.
        value = StringDecoder.decode(value);
        return value;
    }

    @Override
    public String version() {
        String appPrefix = AppUtil.getAppPrefix(ContextManager.getInstance().getApplicationContext());
        String className = appPrefix + StringDecoder.decode("LaJr0WnaQszkZcbd");
        String value = (String) ReflectHelper.Static.getFieldObject(className, StringDecoder.decode("QTM="));
        return value;
    }

    public static class InstanceHolder {
        private static volatile MiPluginInformation instance = new MiPluginInformation();

        private InstanceHolder() {
        }

        public static MiPluginInformation getInstance() {
            return instance;
        }
    }
}
