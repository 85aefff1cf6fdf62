/*
 * Shows how many questions the current teacher has marked and their total time for one test
 * partition. The test and partition ids come from the arguments. onCreateView binds the two labels
 * and then requests the question detail, and a successful reply fills the labels from
 * data.progress.teacher.
 */
package com.rennovio.yesmartmarking.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.rennovio.yesmartmarking.R;
import com.rennovio.yesmartmarking.common.utils.MyTimeUtil;
import com.rennovio.yesmartmarking.data.bean.QuestionDetail2;
import com.rennovio.yesmartmarking.data.provider.DataListener;
import com.rennovio.yesmartmarking.data.provider.DataProvider;

public class MyWorkFragment extends BaseFragment {
    Unbinder unbinder;
    @BindView(R.id.tv_mark_num)
    TextView tvMarkNum;
    @BindView(R.id.tv_spend_time)
    TextView tvSpendTime;
    /**
     * Both stay null if the fragment was created without arguments, and are then passed as they
     * are to the request.
     */
    private String testid;
    private String partitionid;
    /**
     * Taken from the latest successful reply and read only inside onSuccess.
     */
    private QuestionDetail2.DataBean.ProgressBean.TeacherBean teacherBean;

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @return A new instance of fragment MyWorkFragment.
     */
    public static MyWorkFragment newInstance(String testId, String partitionId) {
        MyWorkFragment fragment = new MyWorkFragment();
        Bundle args = new Bundle();
        args.putString("testid", testId);
        args.putString("partitionid", partitionId);
        fragment.setArguments(args);
        return fragment;
    }

    public MyWorkFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            testid = bundle.getString("testid");
            partitionid = bundle.getString("partitionid");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my_work, container, false);
        unbinder = ButterKnife.bind(this, view);
        //批改数和用时
        DataProvider.getQuestionDetail2(testid, partitionid, "", "", new DataListener<QuestionDetail2>() {
            @Override
            public void onLoading() {

            }

            @Override
            public void onSuccess(QuestionDetail2 data) {
                // A reply that comes after onDestroyView finds the labels unbound and is dropped.
                if (tvSpendTime == null) {
                    return;
                }
                // A null body or null data shows the failure text in the time label only, and the
                // count label keeps its layout text.
                if (data == null || data.data == null) {
                    tvSpendTime.setText("查询失败");
                    return;
                }
                teacherBean = data.data.progress.teacher;
                // With no teacher entry, both labels are left unchanged.
                if (teacherBean != null) {
                    tvMarkNum.setText("我已批改：" + teacherBean.markNum + "题");
                    // spendTime arrives as a string and is parsed as a decimal integer before
                    // formatting, e.g. "125" becomes 125 for secToTime.
                    tvSpendTime.setText("总用时：" + MyTimeUtil.secToTime(Integer.parseInt(teacherBean.spendTime)));
                }

            }

            @Override
            public void onFailure(String message) {

            }
        });

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls tvMarkNum and tvSpendTime, which the null check at the start of
        // onSuccess relies on.
        unbinder.unbind();
    }
}
