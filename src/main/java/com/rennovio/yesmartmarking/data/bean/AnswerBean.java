/*
 * Plain holder of one blank's score, keyed by question number and blank number as strings.
 */
package com.rennovio.yesmartmarking.data.bean;

/**
 * 某一空的得分
 */
public class AnswerBean {
    public String questionIndex;
    public String emptyIndex;
    public String score;
}
