package com.rennovio.yesmartmarking.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Keep;
import android.support.v7.app.AppCompatActivity;

import com.rennovio.yesmartmarking.module.eventbus.BaseEvent;

import de.greenrobot.event.EventBus;

/**
 * Base for the app's screens after sign-in: each one is registered with the default EventBus from
 * onCreate until onDestroy, and a sign-in-expired event (code 2) brings it back to LoginActivity.
 */
public class BaseActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Keep
    public void onEventMainThread(BaseEvent event) {
        if (event.code == 2) {
            startActivity(new Intent(this, LoginActivity.class));
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
