package com.rennovio.yesmartmarking.data.bean;

/**
 * Any reply read only for its success flag and message, whatever its data holds.
 */
public class CommonBean extends BaseBean {
}
