/*
 * Parsed paper list; each entry is just a string id and a name.
 */
package com.rennovio.yesmartmarking.data.bean;

import java.util.ArrayList;

/**
 * 试卷列表
 */
public class TestPapaer extends BaseBean {
    public ArrayList<DataBean> data;

    public static class DataBean {
        public String id;
        public String name;
    }
}
