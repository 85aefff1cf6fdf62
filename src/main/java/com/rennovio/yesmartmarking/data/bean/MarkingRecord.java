/*
 * Parsed reply listing entries, each with an id, a student name and the total score as a string.
 */
package com.rennovio.yesmartmarking.data.bean;

import java.util.List;

/**
 * 老师某道题目的批阅日志
 */
public class MarkingRecord extends BaseBean {
    public List<DataBean> data;

    public static class DataBean {
        public String id;
        public String studentName;
        public String total_score;
    }
}
