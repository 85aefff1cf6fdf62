/*
 * Tells whether score text is a plain non-negative decimal; null, ".5", "3." and "-1" all give
 * false.
 */
package com.rennovio.yesmartmarking.common.utils;

public class MyNumberUtil {
    /**
     * 是否为分数，如"3"、"0.5"、"12.5"
     */
    public static boolean isFloat(String str) {
        return str != null && str.matches("\\d+(\\.\\d+)?");
    }
}
