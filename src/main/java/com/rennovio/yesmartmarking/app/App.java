/*
 * Application subclass that, on start, keeps the application Context in a static field for
 * getContext and initialises the Utils library with itself.
 */
package com.rennovio.yesmartmarking.app;

import android.app.Application;
import android.content.Context;

import com.blankj.utilcode.util.Utils;

public class App extends Application {
    private static Context context;
    /**
     * 答题图片正在被拖动或缩放，此时MyButton不响应点击
     */
    public static boolean isMove = false;

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
        Utils.init(this);
    }

    public static Context getContext() {
        return context;
    }
}
