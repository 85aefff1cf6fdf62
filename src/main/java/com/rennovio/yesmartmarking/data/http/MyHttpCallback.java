/*
 * Adapts OkHttp's Callback into typed callbacks. onResponse reads the body on OkHttp's thread and
 * parses it with Gson into the class given at construction. It then posts to the main looper,
 * where it either reports an expired login, calls onSuccess or works out an error message. Network
 * failures also move to the main thread and become onFailure(String), whose default shows a toast;
 * subclasses that override it call super to keep that toast.
 */
package com.rennovio.yesmartmarking.data.http;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.blankj.utilcode.util.LogUtils;
import com.google.gson.Gson;
import com.rennovio.yesmartmarking.app.App;
import com.rennovio.yesmartmarking.common.utils.JsonUtil;
import com.rennovio.yesmartmarking.data.bean.CommonBean;
import com.rennovio.yesmartmarking.module.eventbus.BaseEvent;
import com.rennovio.yesmartmarking.ui.widget.MyToast;

import de.greenrobot.event.EventBus;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public abstract class MyHttpCallback<T> implements Callback {

    /**
     * Only used as a prefix for the log line; it stays null when no varargs are passed, and the
     * log then reads "null".
     */
    private String url;
    private Class<T> clazz;
    /**
     * Written on the OkHttp thread and read inside the posted Runnable; the field carries the
     * parsed bean across that thread hop.
     */
    private T data;

    /**
     * Only the first varargs element is kept, and any further ones are ignored.
     */
    public MyHttpCallback(Class<T> clazz, String... url) {
        this.clazz = clazz;
        if (url != null && url.length > 0) {
            this.url = url[0];
        }
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        // OkHttp's body().string() reads the whole body into memory and can be consumed only once,
        // so the raw text is kept for the error path below.
        String responseData = response.body().string();
        LogUtils.i(url + " ====接口返回的数据====>" + responseData);
        try {
            // Malformed JSON, or a shape Gson cannot map onto clazz, leaves data null and sends
            // control to the error branch. Gson also returns null for an empty body.
            data = new Gson().fromJson(responseData, clazz);
        } catch (Exception e) {
            e.printStackTrace();
            data = null;
        }
        new Handler(Looper.getMainLooper())
                .post(new Runnable() {
                    @Override
                    public void run() {
                        if (data != null) {
                            // The parsed bean is serialized back to JSON and searched for the
                            // server's re-login phrase. This only matches if the bean class has a
                            // field that captured that message. On a match, a toast is shown and a
                            // BaseEvent with code 2 is posted, and neither onSuccess nor onFailure
                            // is called.
                            if (JsonUtil.toJson(data).contains("重新登录")) {
                                MyToast.show(App.getContext(), "登录过期，请重新登录");
                                //发送登录过期消息
                                EventBus.getDefault().post(new BaseEvent<>(2, null));
                                return;
                            }
                            onSuccess(data);
                        } else {
                            if (!TextUtils.isEmpty(responseData)) {
                                // Credential errors are checked as raw text before the generic
                                // parse, so both server phrasings map to one fixed
                                // wrong-username-or-password message.
                                if (responseData.contains("密码错误") || responseData.contains("没有该用户")) {
                                    onFailure("用户名或密码错误");
                                    return;
                                }
                                // Falls back to reading only the server's msg field through
                                // CommonBean; if that parse yields null too, the generic
                                // empty-data message is used.
                                CommonBean bean = JsonUtil.fromJson(responseData, CommonBean.class);
                                if (bean != null) {
                                    onFailure(bean.msg);
                                } else {
                                    onFailure("数据为空");
                                }
                            } else {
                                onFailure("数据为空");
                            }
                        }

                    }
                });
    }

    @Override
    public void onFailure(Call call, IOException e) {
        new Handler(Looper.getMainLooper())
                .post(new Runnable() {
                    @Override
                    public void run() {
                        // The IOException detail is dropped, and every transport failure reaches
                        // subclasses as the same fixed network-error message.
                        onFailure("网络异常，请检查");
                    }
                });
    }

    /**
     * Default failure handling runs on the main thread from both paths and only shows a toast;
     * subclasses override it to forward the message.
     */
    public void onFailure(String errorMsg) {
        MyToast.show(App.getContext(), errorMsg);

    }

    /**
     * Runs on the main thread with a non-null bean, and only when the re-login check did not
     * match.
     */
    public abstract void onSuccess(T t);
}
