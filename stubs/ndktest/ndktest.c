/*
 * Stand-in for the app's native library ndktest, whose values are the app's hidden secrets.
 * Each of splshAct's four native methods returns the Java system property of the same name under
 * "ndktest." (ndktest.aeskey, ndktest.root, ndktest.sixteendigit, ndktest.keyunique): this
 * machine's settings, which the server stand-in (stubs/server) publishes for itself.
 */
#include <jni.h>

static jstring property(JNIEnv *env, const char *name) {
    jclass system = (*env)->FindClass(env, "java/lang/System");
    jmethodID getProperty = (*env)->GetStaticMethodID(env, system, "getProperty",
            "(Ljava/lang/String;)Ljava/lang/String;");
    return (jstring) (*env)->CallStaticObjectMethod(env, system, getProperty,
            (*env)->NewStringUTF(env, name));
}

JNIEXPORT jstring JNICALL Java_belvinor_pplic_ation_splshAct_aeskey(JNIEnv *env, jobject self) {
    return property(env, "ndktest.aeskey");
}

JNIEXPORT jstring JNICALL Java_belvinor_pplic_ation_splshAct_root(JNIEnv *env, jobject self) {
    return property(env, "ndktest.root");
}

JNIEXPORT jstring JNICALL Java_belvinor_pplic_ation_splshAct_sixteendigit(JNIEnv *env, jobject self) {
    return property(env, "ndktest.sixteendigit");
}

JNIEXPORT jstring JNICALL Java_belvinor_pplic_ation_splshAct_keyunique(JNIEnv *env, jobject self) {
    return property(env, "ndktest.keyunique");
}
