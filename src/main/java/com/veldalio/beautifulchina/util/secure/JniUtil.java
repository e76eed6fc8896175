package com.veldalio.beautifulchina.util.secure;

/**
 * 取第三方登录密钥的本地库接口。本地库不属于本项目（这里没有），
 * 密钥只由它根据包签名给出，签名不对时为空。
 */
public class JniUtil {

    static {
        System.loadLibrary("userkey");
    }

    /**
     * @param signature 应用的包签名
     * @return 密钥，签名不对时为空
     */
    public static native String getUserKey(String signature);
}
