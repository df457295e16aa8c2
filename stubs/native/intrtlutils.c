/*
 * Stand-in for the app's native library lib_intrtlutils (blur, glare and panorama stitching behind
 * org.opencv.android.EldaTiaUtils). Each JNI entry point hands its call to the Java class
 * org.opencv.android.IntrtlUtils (stubs/), which does the work with OpenCV's Java API.
 */
#include <jni.h>

static jmethodID method(JNIEnv *env, jclass *cls, const char *name, const char *sig) {
    *cls = (*env)->FindClass(env, "org/opencv/android/IntrtlUtils");
    return *cls ? (*env)->GetStaticMethodID(env, *cls, name, sig) : NULL;
}

static jint stitch(JNIEnv *env, jlongArray addrs, jlong result, const char *name) {
    jclass cls;
    jmethodID m = method(env, &cls, name, "([JJ)I");
    return m ? (*env)->CallStaticIntMethod(env, cls, m, addrs, result) : 4;
}

JNIEXPORT jint JNICALL Java_org_opencv_android_EldaTiaUtils_cumulativeStitch(JNIEnv *env, jclass c, jlongArray addrs, jlong result) {
    return stitch(env, addrs, result, "cumulativeStitch");
}

JNIEXPORT jint JNICALL Java_org_opencv_android_EldaTiaUtils_makeStitching(JNIEnv *env, jclass c, jlongArray addrs, jlong result) {
    return stitch(env, addrs, result, "makeStitching");
}

JNIEXPORT jdouble JNICALL Java_org_opencv_android_EldaTiaUtils_detectGlare(JNIEnv *env, jclass c, jlong input, jlong mask) {
    jclass cls;
    jmethodID m = method(env, &cls, "detectGlare", "(JJ)D");
    return m ? (*env)->CallStaticDoubleMethod(env, cls, m, input, mask) : 0;
}

JNIEXPORT jdouble JNICALL Java_org_opencv_android_EldaTiaUtils_detectBlur(JNIEnv *env, jclass c, jlong input) {
    jclass cls;
    jmethodID m = method(env, &cls, "detectBlur", "(J)D");
    return m ? (*env)->CallStaticDoubleMethod(env, cls, m, input) : 0;
}
