/*
 * Lets the user pick one of two marking habits with a pair of check boxes kept mutually exclusive,
 * saved under the "habit" preference key. At view creation, any stored value other than the
 * check-mark value is shown and written back as the cross value. Every change saves the choice and
 * posts a BaseEvent with code 5 for other screens to react to.
 */
package com.rennovio.yesmartmarking.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.blankj.utilcode.util.SPUtils;
import com.rennovio.yesmartmarking.R;
import com.rennovio.yesmartmarking.module.eventbus.BaseEvent;

import de.greenrobot.event.EventBus;

public class SetHabitFragment extends BaseFragment {
    @BindView(R.id.btn_habit_right)
    CheckBox btnHabitRight;
    @BindView(R.id.btn_habit_wrong)
    CheckBox btnHabitWrong;
    Unbinder unbinder;
    /**
     * Holds the value read at view creation and is not updated when the user changes the choice.
     */
    private String habit;

    public SetHabitFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_set_habit, container, false);
        unbinder = ButterKnife.bind(this, view);
        //初始化标记习惯
        habit = SPUtils.getInstance().getString("habit", "习惯打勾");
        if ("习惯打勾".equals(habit)) {
            btnHabitRight.setChecked(true);
            btnHabitWrong.setChecked(false);
            SPUtils.getInstance().put("habit", "习惯打勾");
        } else {
            btnHabitRight.setChecked(false);
            btnHabitWrong.setChecked(true);
            // Writing back normalises the stored value, so any unrecognised value is replaced by
            // the cross value.
            SPUtils.getInstance().put("habit", "习惯打叉");
        }
        // Listeners are attached only after the initial setChecked calls, so setting up the boxes
        // neither saves nor posts an event.
        btnHabitRight.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Unchecking the other box fires its listener, which writes the same habit and
                // posts code 5 as well. Its own setChecked on this box makes no change and so ends
                // the chain, meaning one tap saves twice and posts two events.
                btnHabitWrong.setChecked(!isChecked);
                if (isChecked) {
                    SPUtils.getInstance().put("habit", "习惯打勾");
                } else {
                    SPUtils.getInstance().put("habit", "习惯打叉");
                }
                //发送事件改变界面
                EventBus.getDefault().post(new BaseEvent<>(5, null));
            }
        });
        btnHabitWrong.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // This mirrors the right box's listener, so a tap here also saves twice and posts
                // code 5 twice.
                btnHabitRight.setChecked(!isChecked);
                if (isChecked) {
                    SPUtils.getInstance().put("habit", "习惯打叉");
                } else {
                    SPUtils.getInstance().put("habit", "习惯打勾");
                }
                //发送事件改变界面
                EventBus.getDefault().post(new BaseEvent<>(5, null));
            }
        });
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding clears the two check box fields.
        unbinder.unbind();
    }
}
