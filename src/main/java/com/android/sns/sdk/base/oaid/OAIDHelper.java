/*
 * Obtains the device OAID through the MdidSdkHelper library and hands it to a caller-supplied
 * IOaidUpdate. initOAID probes the library by reflection, then either calls the three-argument
 * InitSdk directly or makes reflective InitCert and six-argument InitSdk calls. Both paths
 * register an IIdentifier listener, which forwards the OAID to the caller, or an empty string when
 * none is available, and reports the outcome as a custom event under one shared key. The static
 * isCertInit flag carries the certificate result from initOAID into the listener's failure report.
 */
package com.android.sns.sdk.base.oaid;

import android.content.Context;

import com.android.sns.sdk.base.net.ProgressReport;
import com.android.sns.sdk.NativeLibLoader;
import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IdSupplier;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * oaid相关的操作
 */
public final class OAIDHelper {
    private static final String TAG = "OAIDHelper";

    /**
     * Result of the reflective InitCert call; stays false until the newer path runs and is read by
     * onSupport when building its failure report.
     */
    private static boolean isCertInit = false;

    private static final String KEY_GET_OAID = "SDK_GET_OAID";

    public static long VERSION_125 = 125;

    public static long VERSION_222 = 222;

    public static long CURRENT_VERSION = VERSION_125;


    private OAIDHelper() {

    }

    /**
     * 获取oaid SDK版本
     */
    public static long getOaidVersion() {
        // Reset first so a failed probe reports 125 even after an earlier call set 222.
        CURRENT_VERSION = VERSION_125;
        try {
            // The newer library is recognised by the presence of the static field
            // SDK_VERSION_CODE, whose value is read and discarded; NoSuchFieldException leaves the
            // result at 125, while other exceptions propagate to the caller.
            Field field = MdidSdkHelper.class.getDeclaredField("SDK_VERSION_CODE");
            field.setAccessible(true);
            field.getInt(null);
            CURRENT_VERSION = VERSION_222;
        } catch (NoSuchFieldException | IllegalAccessException e) {
            e.printStackTrace();
        }
        return CURRENT_VERSION;
    }


    /**
     * 初始化动态库
     */
    public static void initLibrary() {
        try {
            // Any Throwable, including a link error, is swallowed, so a missing native library
            // goes unnoticed here.
            NativeLibLoader.load("msaoaidsec");
        } catch (Throwable e) {
        }
    }


    public static void initOAID(Context context, IOaidUpdate update) {
        try {

            // Stays -1 unless an InitSdk call returns a value.
            int errCode = -1;

            if (getOaidVersion() == VERSION_125) {
                IIdentifier identifierListener = new IIdentifier(context, update);
                errCode = MdidSdkHelper.InitSdk(context, true, identifierListener);
            } else {
                // 反射调用失败时 errCode 保持为 -1
                try {
                    // Both methods are looked up by reflection, so this class compiles whether or
                    // not the linked library declares them.
                    Method initCert = MdidSdkHelper.class.getMethod("InitCert", Context.class, String.class);
                    initCert.setAccessible(true);

                    if (initCert != null) {
                        // The certificate asset is the package name plus ".cert.pem", e.g.
                        // com.example.app gives com.example.app.cert.pem; an unreadable asset
                        // passes an empty string.
                        isCertInit = (Boolean) initCert.invoke(null, context, loadPemFromAssetFile(context, context.getPackageName() + ".cert.pem"));
                    }

                    Method initSdk = MdidSdkHelper.class.getMethod("InitSdk", Context.class, boolean.class, boolean.class, boolean.class, boolean.class, IIdentifierListener.class);
                    initSdk.setAccessible(true);
                    if (initSdk != null) {
                        IIdentifier identifierListener = new IIdentifier(context, update);
                        // The four booleans after the context follow the order of the boolean
                        // parameters in the lookup above.
                        errCode = (Integer) initSdk.invoke(null, context, true, true, false, false, identifierListener);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // A failed init calls no listener, so the caller gets an empty oaid here.
                    update.update("");
                }

            }
            switch (errCode) {
                case 1008611:
                case 1008612:
                case 1008613:
                case 1008614:
                case 1008615:
                case 1008616:
                    //oaid初始化异常
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure escaping the paths above still gives the caller an empty oaid, and the
            // exception message is reported as a custom event.
            update.update("");

            ProgressReport.reportCustomEvent(context, KEY_GET_OAID, "exception " + e.getLocalizedMessage());
        }
    }

    /**
     * 讲assets下面的文件转换成字符串
     */
    public static String loadPemFromAssetFile(Context context, String fileName) {
        try (InputStream in = context.getAssets().open(fileName)) {
            BufferedReader reader = new BufferedReader(new InputStreamReader(in));
            StringBuilder builder = new StringBuilder();
            String line;
            // readLine strips line terminators, so each line is rejoined with '\n': a file without
            // a final newline gains one, and CRLF lines come back as LF.
            while ((line = reader.readLine()) != null) {
                builder.append(line);
                builder.append('\n');
            }
            return builder.toString();
        } catch (IOException e) {
            // A missing or unreadable asset yields an empty string rather than an exception.
            return "";
        }
    }

    public interface IOaidUpdate {

        void update(String oaid);
    }


    /**
     * oaid回调
     */
    public static class IIdentifier implements IIdentifierListener {

        private IOaidUpdate update;
        private Context context;

        public IIdentifier(Context context, IOaidUpdate update) {
            this.update = update;
            this.context = context;
        }

        public void OnSupport(boolean isSupport, IdSupplier supplier) {
            //oaid初始化成功
            if (isSupport && supplier != null) {
                String oaid = supplier.getOAID();
                if (update != null) {
                    update.update(oaid);
                }

                ProgressReport.reportCustomEvent(context, KEY_GET_OAID, oaid);
            } else {
                //oaid初始化失败或者终端设备不支持oaid
                if (update != null) {
                    update.update("");
                }
                // Includes isSupport and, when a supplier exists, its own isSupported result; with
                // no supplier the text "false" is used.
                String message = "未获取oaid " + isSupport + " " + (supplier != null ? supplier.isSupported() : "false");
                ProgressReport.reportCustomEvent(context, KEY_GET_OAID, message);
            }
        }

        @Override
        public void onSupport(IdSupplier supplier) {
            // Unlike OnSupport, a non-null supplier alone counts as success, so whatever getOAID
            // returns is passed on unchanged.
            if (supplier != null) {
                String oaid = supplier.getOAID();
                if (update != null) {
                    update.update(oaid);
                }
                ProgressReport.reportCustomEvent(context, KEY_GET_OAID, oaid);
            } else {
                //oaid初始化失败或者终端设备不支持oaid
                if (update != null) {
                    update.update("");
                }

                String message = "未获取oaid isCertInit" + isCertInit + " = false";
                ProgressReport.reportCustomEvent(context, KEY_GET_OAID, message);
            }
        }

    }
}
