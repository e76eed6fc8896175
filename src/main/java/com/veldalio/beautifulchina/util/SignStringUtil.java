/*
 * Builds a signing string from request parameters by joining their values in key order.
 */
package com.veldalio.beautifulchina.util;

import java.util.Map;
import java.util.TreeMap;

/**
 * 签名串：按参数名升序拼接参数值
 */
public class SignStringUtil {

    /**
     * TreeMap已按参数名升序排列，依次拼接各值
     */
    public static String getAsceCode(TreeMap<String, Object> params) {
        StringBuilder builder = new StringBuilder();
        for (Map.Entry<String, Object> entry : params.entrySet()) {
            // Only the values are appended, with no separators: {a=1, b=2} gives "12", and a null
            // value appends "null".
            builder.append(entry.getValue());
        }
        return builder.toString();
    }
}
