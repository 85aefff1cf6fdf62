/*
 * Parsed reply to saving a score: whether the question and the student's class are finished, plus
 * that class's id, name and two student counts.
 */
package com.rennovio.yesmartmarking.data.bean;

/**
 * 保存分数
 */
public class PostScore extends BaseBean {
    public DataBean data;

    public static class DataBean {
        //"1"为本题已全部批完
        public String finished;
        //该学生所在班级已全部批完，可以分析
        public boolean analysisClass;
        public String classid;
        public String className;
        public int studentNotUpload;
        public int studentCorrected;
    }
}
