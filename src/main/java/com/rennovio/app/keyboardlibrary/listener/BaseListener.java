/*
 * Declares what a keyboard reports for each key: number, dot and delete name their question and
 * blank, while hide, next and submit carry nothing.
 */
package com.rennovio.app.keyboardlibrary.listener;

/**
 * 键盘按键的回调，score为按键后的当前输入
 */
public interface BaseListener {
    void onClickNumber(String questionIndex, String emptyIndex, String score);

    void onClickDot(String questionIndex, String emptyIndex, String score);

    void onClickDelete(String questionIndex, String emptyIndex, String score);

    void onClickHide();

    void onClickNext();

    void onSubmit();
}
