/*
 * Parsed question list; each entry has a string id, a name and the integer counts total and
 * markNum.
 */
package com.rennovio.yesmartmarking.data.bean;

import java.util.ArrayList;

/**
 * 题目列表
 */
public class Question extends BaseBean {
    public ArrayList<DataBean> data;

    public static class DataBean {
        public String id;
        public String name;
        public int total;
        public int markNum;
    }
}
