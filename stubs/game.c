/* Stand-in for the native game library "game": the Cocos2d-x game itself is not rebuilt here.
 * It implements Helper's three natives and keeps each value it is handed in a system property
 * (game.deviceId, game.spreader, game.version), where Java reads back what the app handed the game. */
#include <jni.h>

static void keep(JNIEnv *env, const char *key, jstring value)
{
	jclass system = (*env)->FindClass(env, "java/lang/System");
	jmethodID set = (*env)->GetStaticMethodID(env, system, "setProperty",
			"(Ljava/lang/String;Ljava/lang/String;)Ljava/lang/String;");
	(*env)->CallStaticObjectMethod(env, system, set, (*env)->NewStringUTF(env, key), value);
}

JNIEXPORT void JNICALL Java_com_kk8_phz_activity_Helper_setDeviceId(JNIEnv *env, jclass cls, jstring id)
{
	keep(env, "game.deviceId", id);
}

JNIEXPORT void JNICALL Java_com_kk8_phz_activity_Helper_setSpreader(JNIEnv *env, jclass cls, jstring spreader)
{
	keep(env, "game.spreader", spreader);
}

JNIEXPORT void JNICALL Java_com_kk8_phz_activity_Helper_setVersion(JNIEnv *env, jclass cls, jstring version)
{
	keep(env, "game.version", version);
}
