/*
 * Parsed exam list whose entries carry only a string id and a name.
 */
package com.rennovio.yesmartmarking.data.bean;

import java.util.ArrayList;

/**
 * 考试列表
 */
public class Test extends BaseBean {
    public ArrayList<DataBean> data;

    public static class DataBean {
        public String id;
        public String name;
    }
}
