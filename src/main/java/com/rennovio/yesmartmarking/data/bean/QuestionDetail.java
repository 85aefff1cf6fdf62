/*
 * Reply model for one student's part of a paper: the log holds the part and whole-paper image
 * urls, the questions with their blanks, scores, rectangles and answers, and the chosen remark
 * ids; progress holds marking counts and the teacher's own figures; feedbackList holds remark
 * options with a selected flag.
 */
package com.rennovio.yesmartmarking.data.bean;

import java.util.ArrayList;

/**
 * 学生题目的log日志、批改进度和备注选项
 */
public class QuestionDetail extends BaseBean {
    public DataBean data;

    public static class DataBean {
        public LogBean log;
        public ProgressBean progress;
        /**
         * Remark options to show, each flagged selected or not, separate from the log's
         * feedbackids.
         */
        public ArrayList<FeedbackList> feedbackList;

        public static class LogBean {
            public String id;
            /**
             * An int here, while PostScore's finished is a String.
             */
            public int finished;
            public String testid;
            public String partitionid;
            public String studentid;
            public String studentName;
            public String partition_pic_url;
            //整张试卷的图片
            public ArrayList<String> paper_pic_urls;
            public String correct_type;
            public float total_score;
            public ArrayList<QuestionsBean> questions;
            public ArrayList<String> feedbackids;

            public static class QuestionsBean {
                public String index;
                public ArrayList<EmptysBean> emptys;
                /**
                 * Inside QuestionsBean the name AnswerBean means the nested class below, with
                 * index and value, not the package's AnswerBean with its score fields.
                 */
                public ArrayList<AnswerBean> answer;

                /**
                 * EmptysBean and ChooseRectsBean are non-static inner classes, so creating one
                 * with new needs an instance of the enclosing class.
                 */
                public class EmptysBean {
                    public int index;
                    /**
                     * score and stu_score are floats, so half marks such as 0.5 fit.
                     */
                    public float score;
                    public float stu_score;
                    public ChooseRectsBean choose_rects;
                    public String questionIndex;
                    public String questionGroupId;

                    public class ChooseRectsBean {
                        public int x;
                        public int y;
                        public int width;
                        public int height;
                    }
                }

                public static class AnswerBean {
                    public String index;
                    public String value;
                }
            }
        }

        public static class ProgressBean {
            /**
             * total is a String here, while markNum and wrongNum are ints.
             */
            public String total;
            public int markNum;
            public int wrongNum;
            public boolean previous;
            public TeacherBean teacher;

            public static class TeacherBean {
                public int markNum;
                public String spendTime;
            }
        }

        public static class FeedbackList {
            public String id;
            public String name;
            public boolean selected;
        }
    }
}
