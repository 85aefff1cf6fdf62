/*
 * Event payload pairing a combined question-blank key string with one int status.
 */
package com.rennovio.yesmartmarking.module.eventbus;

/**
 * 题号-空号对应按钮的状态：1满分，0零分，2部分得分
 */
public class BtnStatus {
    public String question_empty_index;
    public int status;
}
