/*
 * Builds the settings screen from three fragments (habit, keyboard and my-work), each placed into
 * its own container, and closes on the back button. Only the my-work fragment gets arguments: the
 * testid and partitionid strings from the starting intent.
 */
package com.rennovio.yesmartmarking.ui.activity;

import android.os.Bundle;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.rennovio.yesmartmarking.R;
import com.rennovio.yesmartmarking.ui.fragment.MyWorkFragment;
import com.rennovio.yesmartmarking.ui.fragment.SetHabitFragment;
import com.rennovio.yesmartmarking.ui.fragment.SetKeyboardFragment;

/**
 * 设置：批改习惯、键盘和步长、我的工作
 */
public class SettingActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        ButterKnife.bind(this);
        // A non-null bundle means the activity is being recreated and the fragment manager
        // restores the fragments itself. Adding them again here would stack duplicates in each
        // container.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.layout_habit, new SetHabitFragment())
                    .add(R.id.layout_keyboard_setting, new SetKeyboardFragment())
                    .add(R.id.layout_my_work, MyWorkFragment.newInstance(getIntent().getStringExtra("testid"), getIntent().getStringExtra("partitionid")))
                    .commit();
        }
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        finish();
    }
}
