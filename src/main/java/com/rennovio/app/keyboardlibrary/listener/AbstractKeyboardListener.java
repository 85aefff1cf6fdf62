/*
 * Gives every BaseListener callback an empty body, so a keyboard listener subclass overrides only
 * the key events it handles and the rest do nothing.
 */
package com.rennovio.app.keyboardlibrary.listener;

/**
 * 空实现，按需重写
 */
public abstract class AbstractKeyboardListener implements BaseListener {
    @Override
    public void onClickNumber(String questionIndex, String emptyIndex, String score) {
    }

    @Override
    public void onClickDot(String questionIndex, String emptyIndex, String score) {
    }

    @Override
    public void onClickDelete(String questionIndex, String emptyIndex, String score) {
    }

    @Override
    public void onClickHide() {
    }

    @Override
    public void onClickNext() {
    }

    @Override
    public void onSubmit() {
    }
}
