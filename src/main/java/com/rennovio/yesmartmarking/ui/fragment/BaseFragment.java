/*
 * Base for the app's fragments: it stores the host activity in onCreate and keeps the fragment
 * registered with the default EventBus from onCreate until onDestroy. Subclasses receive posted
 * BaseEvents by overriding onEventMainThread, and each resume logs the concrete subclass name.
 */
package com.rennovio.yesmartmarking.ui.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Keep;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;

import com.blankj.utilcode.util.LogUtils;
import com.rennovio.yesmartmarking.module.eventbus.BaseEvent;

import de.greenrobot.event.EventBus;

public class BaseFragment extends Fragment {

    /**
     * Set from getActivity() in onCreate, so it is null until then.
     */
    public Activity context;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getActivity();
        EventBus.getDefault().register(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtils.i("=====当前Fragment=====>" + getClass().getSimpleName());
    }

    @Keep
    public void onEventMainThread(BaseEvent event) {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
