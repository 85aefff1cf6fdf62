/*
 * Lets the user pick one of three keyboard modes, stored with SPUtils (a SharedPreferences
 * wrapper) under "keyboard" as 1 (number), 2 (script) or 3 (step). In step mode it also lets the
 * user pick a step value from a fixed list, stored under "step". onCreate builds the step list
 * once per fragment instance. onCreateView restores the saved mode and step, then attaches
 * listeners that write new choices back and uncheck the other mode buttons. Each check change
 * posts a BaseEvent with code 6 on the default EventBus.
 */
package com.rennovio.yesmartmarking.ui.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.blankj.utilcode.util.SPUtils;
import com.rennovio.yesmartmarking.R;
import com.rennovio.yesmartmarking.data.bean.StepData;
import com.rennovio.yesmartmarking.module.eventbus.BaseEvent;
import com.rennovio.yesmartmarking.ui.adapter.CommonAdapter;
import com.rennovio.yesmartmarking.ui.adapter.ViewHolder;
import com.rennovio.yesmartmarking.ui.widget.HorizontalListView;
import com.rennovio.yesmartmarking.ui.widget.MyToast;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

public class SetKeyboardFragment extends BaseFragment {
    @BindView(R.id.btn_number_keyboard)
    RadioButton btnNumberKeyboard;
    @BindView(R.id.btn_script_keyboard)
    RadioButton btnScriptKeyboard;
    @BindView(R.id.btn_step)
    RadioButton btnStep;
    @BindView(R.id.list_horizontal)
    HorizontalListView listHorizontal;
    Unbinder unbinder;
    @BindView(R.id.layout_step)
    LinearLayout layoutStep;
    /**
     * Holds the saved mode, read once in onCreateView; it is 3 (step mode) when nothing has been
     * stored yet.
     */
    private int keyboardCode;
    /**
     * Backing list for the horizontal adapter. List position maps straight to an entry, so the
     * click handler's position indexes this list directly.
     */
    private ArrayList<StepData> stepDatas = new ArrayList<>();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Entries start unchecked and are added in this order, so "0.5" and "1.5" appear after
        // "5". onCreate runs once per instance while onCreateView can run again, so checked flags
        // carry over when the view is recreated.
        StepData stepData1 = new StepData();
        stepData1.checked = false;
        stepData1.step = "1";
        StepData stepData2 = new StepData();
        stepData2.checked = false;
        stepData2.step = "2";
        StepData stepData3 = new StepData();
        stepData3.checked = false;
        stepData3.step = "3";
        StepData stepData4 = new StepData();
        stepData4.checked = false;
        stepData4.step = "4";
        StepData stepData5 = new StepData();
        stepData5.checked = false;
        stepData5.step = "5";
        StepData stepData6 = new StepData();
        stepData6.checked = false;
        stepData6.step = "0.5";
        StepData stepData7 = new StepData();
        stepData7.checked = false;
        stepData7.step = "1.5";
        stepDatas.add(stepData1);
        stepDatas.add(stepData2);
        stepDatas.add(stepData3);
        stepDatas.add(stepData4);
        stepDatas.add(stepData5);
        stepDatas.add(stepData6);
        stepDatas.add(stepData7);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_set_keyboard, container, false);
        unbinder = ButterKnife.bind(this, view);
        // Listeners are not attached yet, so the setChecked calls below restore the UI without
        // writing preferences or posting events.
        keyboardCode = SPUtils.getInstance().getInt("keyboard", 3);
        if (1 == keyboardCode) {
            btnNumberKeyboard.setChecked(true);
            btnScriptKeyboard.setChecked(false);
            btnStep.setChecked(false);
            // Writing the value back persists the default on first launch. A stored code outside 1
            // to 3 matches no branch, so no button is checked here and nothing is written.
            SPUtils.getInstance().put("keyboard", 1);
        } else if (2 == keyboardCode) {
            btnNumberKeyboard.setChecked(false);
            btnScriptKeyboard.setChecked(true);
            btnStep.setChecked(false);
            SPUtils.getInstance().put("keyboard", 2);
        } else if (3 == keyboardCode) {
            btnNumberKeyboard.setChecked(false);
            btnScriptKeyboard.setChecked(false);
            btnStep.setChecked(true);
            SPUtils.getInstance().put("keyboard", 3);
            // Only step mode shows the step row here; in the other branches its visibility is left
            // as the layout defines it.
            layoutStep.setVisibility(View.VISIBLE);
            // Matching is exact string equality, so a saved "1" marks the "1" entry but would not
            // match "1.0".
            String step = SPUtils.getInstance().getString("step", "1");
            for (StepData stepData : stepDatas) {
                if (step.equals(stepData.step)) {
                    stepData.checked = true;
                }
            }
        }
        // CompoundButton only notifies on a real state change. Switching modes therefore usually
        // posts the event twice: once from the newly checked button and once from the one it
        // unchecks.
        btnNumberKeyboard.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
                if (checked){
                    SPUtils.getInstance().put("keyboard",1);
                    btnScriptKeyboard.setChecked(false);
                    btnStep.setChecked(false);
                    layoutStep.setVisibility(View.GONE);
                }
                // Posted on both checked and unchecked transitions, so listeners hear about each
                // change.
                EventBus.getDefault().post(new BaseEvent(6, null));
            }
        });
        btnScriptKeyboard.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
                if (checked){
                    SPUtils.getInstance().put("keyboard",2);
                    btnNumberKeyboard.setChecked(false);
                    btnStep.setChecked(false);
                    layoutStep.setVisibility(View.GONE);
                }
                EventBus.getDefault().post(new BaseEvent(6, null));
            }
        });
        btnStep.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
                if (checked){
                    SPUtils.getInstance().put("keyboard",3);
                    // Re-reads the saved step so the list highlights it when step mode is chosen
                    // again.
                    String step = SPUtils.getInstance().getString("step", "1");
                    for (StepData stepData : stepDatas) {
                        if (step.equals(stepData.step)) {
                            stepData.checked = true;
                        }
                    }
                    btnNumberKeyboard.setChecked(false);
                    btnScriptKeyboard.setChecked(false);
                    layoutStep.setVisibility(View.VISIBLE);
                }
                EventBus.getDefault().post(new BaseEvent(6, null));
            }
        });
        // Declared final so the click listener below can call notifyDataSetChanged on it.
        final CommonAdapter adapter = new CommonAdapter<StepData>(context, stepDatas, R.layout.item_step) {
            @Override
            public void convert(ViewHolder holder, StepData stepData, int position) {
                TextView tvStep = holder.getView(R.id.tv_step);
                tvStep.setText(stepData.step);
                // Checked entries are drawn with swapped text and background colors, which shows
                // the current selection.
                if (stepData.checked) {
                    tvStep.setTextColor(Color.parseColor("#ffffff"));
                    tvStep.setBackgroundColor(Color.parseColor("#1ca7f9"));
                } else {
                    tvStep.setTextColor(Color.parseColor("#000000"));
                    tvStep.setBackgroundColor(Color.parseColor("#ffffff"));
                }
            }
        };
        listHorizontal.setAdapter(adapter);
        listHorizontal.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Clearing every flag before setting one keeps exactly one entry checked after a
                // tap. For example, position 5 selects and saves "0.5".
                for (StepData stepData : stepDatas) {
                    stepData.checked = false;
                }
                StepData data = stepDatas.get(position);
                data.checked = true;
                SPUtils.getInstance().put("step", data.step);
                // Without this call the rows keep their old colors until they are rebound.
                adapter.notifyDataSetChanged();
                MyToast.show(context, "设置成功");
            }
        });
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields. This must run once per view, matching the bind in
        // onCreateView.
        unbinder.unbind();
    }
}
