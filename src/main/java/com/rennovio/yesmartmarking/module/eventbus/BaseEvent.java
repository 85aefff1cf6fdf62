/*
 * Generic EventBus message: an int code selects the meaning, and t carries a payload of any type.
 */
package com.rennovio.yesmartmarking.module.eventbus;

/**
 * EventBus消息：2登录过期，3已提交或标记错题，4按钮状态（BtnStatus），5批改习惯改变，6键盘设置改变
 */
public class BaseEvent<T> {
    public int code;
    public T t;

    public BaseEvent(int code, T t) {
        this.code = code;
        this.t = t;
    }
}
