package com.rennovio.yesmartmarking.data.bean;

/**
 * 标记错题
 */
public class WrongQuestion extends BaseBean {
}
