/*
 * Serializable, so a list of these can travel in an Intent extra; answer holds HTML text.
 */
package com.rennovio.yesmartmarking.data.bean;

import java.io.Serializable;

/**
 * 示范答案
 */
public class AnswerHtml implements Serializable {
    public String questionIndex;
    public String answerIndex;
    public String answer;
}
