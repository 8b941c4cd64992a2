/*
 * Stand-in for libse, the native side of the Sun WebServer servlet engine:
 * every native method of com.sun.sws.se is forwarded to the static method of
 * the same name and arguments in the web server stand-in com.sun.sws.se.WebServer.
 */
#include <jni.h>

#define HOST "com/sun/sws/se/WebServer"

static jmethodID host_method(JNIEnv *env, jclass *c, const char *name, const char *sig)
{
    *c = (*env)->FindClass(env, HOST);
    return *c == NULL ? NULL : (*env)->GetStaticMethodID(env, *c, name, sig);
}

/* A native of CLASS named JNAME in JNI (NAME in Java), returning RET through CallStatic<CALL>Method. */
#define FORWARD_AS(RET, CALL, CLASS, JNAME, NAME, SIG, PARAMS, ARGS)             \
    JNIEXPORT RET JNICALL Java_com_sun_sws_se_##CLASS##_##JNAME(JNIEnv *env, jobject self PARAMS) \
    {                                                                            \
        jclass c;                                                                \
        jmethodID m = host_method(env, &c, NAME, SIG);                           \
        if (m == NULL)                                                           \
            return (RET) 0;                                                      \
        return (RET) (*env)->CallStatic##CALL##Method(env, c, m ARGS);           \
    }

#define FORWARD(RET, CALL, CLASS, NAME, SIG, PARAMS, ARGS)                       \
    JNIEXPORT RET JNICALL Java_com_sun_sws_se_##CLASS##_##NAME(JNIEnv *env, jobject self PARAMS) \
    {                                                                            \
        jclass c;                                                                \
        jmethodID m = host_method(env, &c, #NAME, SIG);                          \
        if (m == NULL)                                                           \
            return (RET) 0;                                                      \
        return (RET) (*env)->CallStatic##CALL##Method(env, c, m ARGS);           \
    }

#define FORWARD_VOID(CLASS, NAME, SIG, PARAMS, ARGS)                             \
    JNIEXPORT void JNICALL Java_com_sun_sws_se_##CLASS##_##NAME(JNIEnv *env, jobject self PARAMS) \
    {                                                                            \
        jclass c;                                                                \
        jmethodID m = host_method(env, &c, #NAME, SIG);                          \
        if (m != NULL)                                                           \
            (*env)->CallStaticVoidMethod(env, c, m ARGS);                        \
    }

#define S "Ljava/lang/String;"
#define P(...) , __VA_ARGS__

FORWARD_VOID(EngineLog, log1, "([BI[BII)V",
    P(jbyteArray msg, jint msgLen, jbyteArray exc, jint excLen, jint err), P(msg, msgLen, exc, excLen, err))

FORWARD(jstring, Object, ServletEngine, getRealPath1, "(J" S S ")" S,
    P(jlong sid, jstring host, jstring url), P(sid, host, url))
FORWARD(jstring, Object, ServletEngine, httpDate1, "(J)" S, P(jlong now), P(now))
FORWARD(jstring, Object, ServletEngine, getMimeType1, "(J" S S S ")" S,
    P(jlong sid, jstring host, jstring ext, jstring type), P(sid, host, ext, type))

FORWARD(jint, Int, ServletLogOutputStream, setSymlink1, "(" S S ")I",
    P(jstring file, jstring prefix), P(file, prefix))
FORWARD_VOID(ServletLogOutputStream, sleep1, "(I)V", P(jint ms), P(ms))
FORWARD_AS(jstring, Object, ServletLogOutputStream, clf_1date1, "clf_date1", "()" S, , )

FORWARD_AS(jint, Int, SwsServletInputStream, se_1read, "se_read", "(J[BI)I",
    P(jlong isp, jbyteArray buf, jint n), P(isp, buf, n))
FORWARD_AS(jint, Int, SwsServletOutputStream, se_1write, "se_write", "(J[BII)I",
    P(jlong osp, jbyteArray buf, jint off, jint n), P(osp, buf, off, n))
FORWARD_AS(jint, Int, SwsServletOutputStream, se_1flush, "se_flush", "(J)I", P(jlong osp), P(osp))

FORWARD(jstring, Object, SwsServletRequest, getRemoteHostName, "(J)" S, P(jlong req), P(req))

FORWARD_VOID(SwsServletResponse, httpHeaderCommon1, "(JI)V", P(jlong req, jint status), P(req, status))
FORWARD_VOID(SwsServletResponse, httpHeaderAdd1, "(J" S ")V", P(jlong req, jstring line), P(req, line))
FORWARD_VOID(SwsServletResponse, httpHeaderEnd1, "(J)V", P(jlong req), P(req))
FORWARD_VOID(SwsServletResponse, setContentType1, "(J" S ")V", P(jlong req, jstring type), P(req, type))
FORWARD_VOID(SwsServletResponse, setCookieHeader1, "(J" S S S S S "I" S "Z)V",
    P(jlong req, jstring name, jstring value, jstring version, jstring domain, jstring path,
      jint maxAge, jstring comment, jboolean secure),
    P(req, name, value, version, domain, path, maxAge, comment, secure))
FORWARD_VOID(SwsServletResponse, setCookieHeaderDefault1, "(J" S ")V", P(jlong req, jstring id), P(req, id))
FORWARD(jstring, Object, SwsServletResponse, getStatusMsg1, "(I)" S, P(jint status), P(status))
FORWARD_VOID(SwsServletResponse, suppressDefaultMsg1, "(J)V", P(jlong req), P(req))
FORWARD_VOID(SwsServletResponse, setRedirectLocation1, "(J" S ")V", P(jlong req, jstring url), P(req, url))
FORWARD_VOID(SwsServletResponse, suppressSendHdrs1, "(J)V", P(jlong req), P(req))
FORWARD(jstring, Object, SwsServletResponse, getCookieHdr1, "(JZ" S S S S S "I" S "Z)" S,
    P(jlong req, jboolean other, jstring name, jstring value, jstring version, jstring domain,
      jstring path, jint maxAge, jstring comment, jboolean secure),
    P(req, other, name, value, version, domain, path, maxAge, comment, secure))
FORWARD(jstring, Object, SwsServletResponse, getSessionCookieHdr1, "(JZ" S ")" S,
    P(jlong req, jboolean other, jstring id), P(req, other, id))
