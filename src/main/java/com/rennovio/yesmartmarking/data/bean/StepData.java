/*
 * Plain holder: a score tagged with its question and blank, a step string and a checked flag.
 */
package com.rennovio.yesmartmarking.data.bean;

/**
 * 步长键盘的一项，或设置里的一个步长
 */
public class StepData {
    public String score;
    public String questionIndex;
    public String emptyIndex;
    public String step;
    public boolean checked;
}
