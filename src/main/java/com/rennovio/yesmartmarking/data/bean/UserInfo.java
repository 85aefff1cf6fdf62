/*
 * Login reply; LoginActivity saves data.session through UserManager when success is set and data
 * is present.
 */
package com.rennovio.yesmartmarking.data.bean;

/**
 * 登录
 */
public class UserInfo extends BaseBean {
    public DataBean data;

    public static class DataBean {
        public String session;
        public String name;
    }
}
