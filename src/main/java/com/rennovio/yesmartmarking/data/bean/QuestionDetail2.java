package com.rennovio.yesmartmarking.data.bean;

/**
 * The progress of getStudentPartition alone: it parses even when the reply holds no log.
 */
public class QuestionDetail2 extends BaseBean {
    public DataBean data;

    public static class DataBean {
        public ProgressBean progress;

        public static class ProgressBean {
            public String total;
            public int markNum;
            public int wrongNum;
            public TeacherBean teacher;

            public static class TeacherBean {
                public int markNum;
                public String spendTime;
            }
        }
    }
}
