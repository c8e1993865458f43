/*
 * Stand-in for the native speed hook libraries libSpeedHook.so and libspeed.so, which hook a
 * game's clock on a device and are not here. The build compiles this one file into both. It
 * changes no clock: each call only reports what it was given through android.util.Log under the
 * tag "SpeedHook", so that Robolectric shows it. hookInit returns 0, success.
 */
#include <jni.h>
#include <stdio.h>

static void report(JNIEnv *env, const char *msg) {
    jclass log = (*env)->FindClass(env, "android/util/Log");
    jmethodID info = (*env)->GetStaticMethodID(env, log, "i", "(Ljava/lang/String;Ljava/lang/String;)I");
    (*env)->CallStaticIntMethod(env, log, info, (*env)->NewStringUTF(env, "SpeedHook"), (*env)->NewStringUTF(env, msg));
}

JNIEXPORT jint JNICALL Java_com_sy277_sdk_speed_YqSpeedHelper_hookInit(
        JNIEnv *env, jclass clazz, jstring nativeLibraryDir, jboolean hookClock, jboolean hookTime) {
    /* nativeLibraryDir is null under Robolectric */
    const char *dir = nativeLibraryDir == NULL ? NULL : (*env)->GetStringUTFChars(env, nativeLibraryDir, NULL);
    char msg[512];
    snprintf(msg, sizeof msg, "hookInit dir=%s clock=%d time=%d", dir == NULL ? "null" : dir, hookClock, hookTime);
    if (dir != NULL) {
        (*env)->ReleaseStringUTFChars(env, nativeLibraryDir, dir);
    }
    report(env, msg);
    return 0;
}

JNIEXPORT void JNICALL Java_com_sy277_sdk_speed_YqSpeedHelper_hookSpeed(JNIEnv *env, jclass clazz, jfloat speed) {
    char msg[64];
    snprintf(msg, sizeof msg, "hookSpeed %.1f", speed);
    report(env, msg);
}
