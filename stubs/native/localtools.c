/*
 * Stand-in for the native helper library of net.welbedex.secure.tools.LocalTools.
 * The real library hides the app's own strings and keys; this stand-in restores nothing
 * of them: every method answers an empty string, so requests go out without the hidden
 * key and answers are read as plain JSON.
 */
#include <jni.h>

static jstring empty(JNIEnv *env) { return (*env)->NewStringUTF(env, ""); }

JNIEXPORT jstring JNICALL Java_net_welbedex_secure_tools_LocalTools_decrypt(JNIEnv *env, jobject self, jstring what) { return empty(env); }
JNIEXPORT jstring JNICALL Java_net_welbedex_secure_tools_LocalTools_encrypt(JNIEnv *env, jobject self, jstring what) { return empty(env); }
JNIEXPORT jstring JNICALL Java_net_welbedex_secure_tools_LocalTools_stat(JNIEnv *env, jobject self) { return empty(env); }
JNIEXPORT jstring JNICALL Java_net_welbedex_secure_tools_LocalTools_payload(JNIEnv *env, jobject self) { return empty(env); }
JNIEXPORT jstring JNICALL Java_net_welbedex_secure_tools_LocalTools_puwd(JNIEnv *env, jobject self) { return empty(env); }
