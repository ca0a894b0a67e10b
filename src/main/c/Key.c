/* libKey: the app's settings for com.Key.key(), as Base64 of a JSON object that
 * AppUtils.getKeyJson() reads into KeyJson. The URLs point at this machine. */
#include <jni.h>
#include <stdlib.h>
#include <string.h>

static const char SETTINGS[] = "{"
    "\"game_javascript\":\"GameBridge\","
    "\"js_loaded\":\"loaded\","
    "\"js_video\":\"video\","
    "\"js_insert\":\"insert\","
    "\"js_close\":\"close\","
    "\"js_continue\":\"window.gameContinue && gameContinue();\","
    "\"js_tips\":\"观看一段视频广告即可继续游戏，是否观看？\","
    "\"game_url\":\"http://127.0.0.1:18080/game/index.html\","
    "\"splash\":\"抵制不良游戏，拒绝盗版游戏。注意自我保护，谨防受骗上当。适度游戏益脑，沉迷游戏伤身。合理安排时间，享受健康生活。\","
    "\"agreement_title\":\"用户协议与隐私政策\","
    "\"agreement_content\":\"欢迎来到本游戏！请仔细阅读《用户协议》和《隐私政策》的内容。我们将依据上述条款为您提供服务并保护您的个人信息。点击“同意”即表示您已阅读并同意全部条款。\","
    "\"agreement_xy\":\"http://127.0.0.1:18080/agreement.html\","
    "\"agreement_zc\":\"http://127.0.0.1:18080/privacy.html\","
    "\"agreement_error\":\"检测到网络代理，为了您的账号安全，请关闭代理后再打开。\","
    "\"authorize_title\":\"根据国家相关规定，游戏用户须进行<font color='#FF6D00'>实名认证</font>，认证信息仅用于身份核验。\","
    "\"authorize_tips\":\"未满18周岁的用户将受到防沉迷系统的限制。\","
    "\"authorize_agreement\":\"阅读并同意《用户协议》和《隐私政策》\","
    "\"authorize_input_name\":\"请输入真实姓名\","
    "\"authorize_input_id\":\"请输入身份证号码\","
    "\"authorize_submit\":\"立即认证\","
    "\"authorize_ing\":\"认证中...\","
    "\"authorize_success\":\"认证成功\","
    "\"authorize_error_name\":\"请输入真实姓名！\","
    "\"authorize_error_id\":\"请输入身份证号码！\","
    "\"authorize_error_box\":\"请先阅读并同意《用户协议》和《隐私政策》！\","
    "\"api_authorize\":\"http://127.0.0.1:18080/\""
    "}";

static const char ALPHABET[] = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/";

JNIEXPORT jstring JNICALL Java_com_Key_key(JNIEnv *env, jclass clazz) {
    size_t len = strlen(SETTINGS);
    char *out = malloc((len + 2) / 3 * 4 + 1);
    size_t o = 0;
    for (size_t i = 0; i < len; i += 3) {
        unsigned long n = (unsigned char) SETTINGS[i] << 16;
        if (i + 1 < len) n |= (unsigned char) SETTINGS[i + 1] << 8;
        if (i + 2 < len) n |= (unsigned char) SETTINGS[i + 2];
        out[o++] = ALPHABET[(n >> 18) & 63];
        out[o++] = ALPHABET[(n >> 12) & 63];
        out[o++] = i + 1 < len ? ALPHABET[(n >> 6) & 63] : '=';
        out[o++] = i + 2 < len ? ALPHABET[n & 63] : '=';
    }
    out[o] = '\0';
    jstring result = (*env)->NewStringUTF(env, out);
    free(out);
    return result;
}
