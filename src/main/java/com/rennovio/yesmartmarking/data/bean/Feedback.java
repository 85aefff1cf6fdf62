/*
 * Plain holder pairing a list of chosen remark ids with one free-text remark.
 */
package com.rennovio.yesmartmarking.data.bean;

import java.util.ArrayList;

/**
 * 备注：选中的备注id和自定义备注
 */
public class Feedback {
    public ArrayList<String> system;
    public String custom;
}
