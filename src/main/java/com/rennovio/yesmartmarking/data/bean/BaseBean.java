/*
 * Success flag and server message shared by the reply classes that extend it.
 */
package com.rennovio.yesmartmarking.data.bean;

/**
 * 服务端返回的公共部分
 */
public class BaseBean {
    public boolean success;
    public String msg;
}
