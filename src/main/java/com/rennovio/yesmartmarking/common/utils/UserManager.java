/*
 * Saves the login session in the default SPUtils preferences under the key "session" and reads it
 * back, giving an empty string when none was saved.
 */
package com.rennovio.yesmartmarking.common.utils;

import com.blankj.utilcode.util.SPUtils;

/**
 * 保存登录后的session，每个请求都带上它
 */
public class UserManager {
    public static void setSessionid(String session) {
        SPUtils.getInstance().put("session", session);
    }

    public static String getSessionid() {
        return SPUtils.getInstance().getString("session", "");
    }
}
