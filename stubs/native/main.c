/* Stand-in for the Unity engine's native side (libmain.so): keeps the object FakerActivity
 * registers, on which the engine calls onJniCall/onTranslate. */
#include <jni.h>

static jobject callback;

JNIEXPORT void JNICALL Java_com_telsara_boot_FakerActivity_registerCallBack(JNIEnv *env, jobject thiz, jobject cb)
{
    if (callback != NULL) {
        (*env)->DeleteGlobalRef(env, callback);
    }
    callback = (*env)->NewGlobalRef(env, cb);
}
