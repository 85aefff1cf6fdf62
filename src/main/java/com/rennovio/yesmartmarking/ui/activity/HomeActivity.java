/*
 * Home screen with two tabs that swap one container between two CorrectedFragment instances,
 * created with 0 and 1; the first tab is shown on create.
 */
package com.rennovio.yesmartmarking.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.rennovio.yesmartmarking.R;
import com.rennovio.yesmartmarking.ui.fragment.CorrectedFragment;

/**
 * 考试列表：进行中 / 已完成
 */
public class HomeActivity extends BaseActivity {
    @BindView(R.id.tv_doing)
    TextView tvDoing;
    @BindView(R.id.tv_done)
    TextView tvDone;
    /**
     * Both fragments are made once with the activity and reused, so switching tabs swaps instances
     * instead of building new ones.
     */
    private CorrectedFragment doingFragment = CorrectedFragment.newInstance(0);
    private CorrectedFragment doneFragment = CorrectedFragment.newInstance(1);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        ButterKnife.bind(this);
        // Selecting the first tab in code puts a fragment in the container before any click.
        onViewClicked(tvDoing);
    }

    @OnClick({R.id.tv_doing, R.id.tv_done})
    public void onViewClicked(View view) {
        // Any view other than tv_doing counts as the done tab.
        boolean doing = view.getId() == R.id.tv_doing;
        tvDoing.setSelected(doing);
        tvDone.setSelected(!doing);
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.layout_fragment, doing ? doingFragment : doneFragment)
                .commit();
    }
}
