/*
 * String checks, where whitespace-only text also counts as empty.
 */
package com.veldalio.beautifulchina.util;

/**
 * 字符串工具
 */
public class StringUtils {

    /**
     * null、空串或只有空白时为true
     */
    public static boolean isEmptyText(String text) {
        // trim drops every character up to space, so tabs and newlines count as blank too.
        return text == null || text.trim().length() == 0;
    }
}
