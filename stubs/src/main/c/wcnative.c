/*
 * Stand-in for libwcnative (ISP native authentication and command execution):
 * the natives of com.sun.ispadmin.server.AdminServer, forwarded to the Java
 * stand-in wcnative.IspNative.
 */
#include <jni.h>

static jclass native_class(JNIEnv *env)
{
    return (*env)->FindClass(env, "wcnative/IspNative");
}

JNIEXPORT void JNICALL
Java_com_sun_ispadmin_server_AdminServer_IspAuthInit(JNIEnv *env, jobject self)
{
    jclass c = native_class(env);
    if (c == NULL)
        return;
    (*env)->CallStaticVoidMethod(env, c,
        (*env)->GetStaticMethodID(env, c, "authInit", "()V"));
}

JNIEXPORT jboolean JNICALL
Java_com_sun_ispadmin_server_AdminServer_IspAuth(JNIEnv *env, jobject self,
    jstring user, jstring password, jstring realm, jstring extra)
{
    jclass c = native_class(env);
    if (c == NULL)
        return JNI_FALSE;
    return (*env)->CallStaticBooleanMethod(env, c,
        (*env)->GetStaticMethodID(env, c, "auth",
            "(Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;)Z"),
        user, password, realm, extra);
}

JNIEXPORT jboolean JNICALL
Java_com_sun_ispadmin_server_AdminServer_IspNativeExec(JNIEnv *env, jclass cls, jobjectArray args)
{
    jclass c = native_class(env);
    if (c == NULL)
        return JNI_FALSE;
    return (*env)->CallStaticBooleanMethod(env, c,
        (*env)->GetStaticMethodID(env, c, "exec", "([Ljava/lang/String;)Z"), args);
}
