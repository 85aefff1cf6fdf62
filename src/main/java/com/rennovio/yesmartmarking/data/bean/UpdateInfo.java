/*
 * Release details; LoginActivity compares version_code with the installed version code to offer an
 * update.
 */
package com.rennovio.yesmartmarking.data.bean;

/**
 * 更新信息
 */
public class UpdateInfo {
    public String title;
    public String update_info;
    public String version_name;
    public int version_code;
    public String download_url;
}
