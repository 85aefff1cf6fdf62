/*
 * Lists the questions of one test paper, each row showing its name and a marked-of-total count,
 * and opens MainActivity for the tapped one. The ids arrive through the intent in onCreate, and
 * DataProvider fetches the rows in onResume, so they reload each time the screen comes back to the
 * front. The fetched beans go into the questions list, which the adapter reads directly, so the
 * click handler indexes the same rows that are drawn.
 */
package com.rennovio.yesmartmarking.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.rennovio.yesmartmarking.R;
import com.rennovio.yesmartmarking.data.bean.Question;
import com.rennovio.yesmartmarking.data.provider.DataListener;
import com.rennovio.yesmartmarking.data.provider.DataProvider;
import com.rennovio.yesmartmarking.ui.adapter.CommonAdapter;
import com.rennovio.yesmartmarking.ui.adapter.ViewHolder;

import java.util.ArrayList;

/**
 * 一份试卷的题目（题组）列表，点击进入阅卷
 */
public class QuestionListActivity extends BaseActivity {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.list)
    ListView list;
    private String test_id;
    private String test_paper_id;
    /**
     * Shared with the adapter by reference, so onSuccess refills this list in place instead of
     * replacing it and the adapter sees the current rows.
     */
    private ArrayList<Question.DataBean> questions = new ArrayList<>();
    private CommonAdapter<Question.DataBean> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list);
        ButterKnife.bind(this);
        // getStringExtra gives null if the caller left an id out. Both ids are only passed along,
        // to the fetch and to MainActivity.
        test_id = getIntent().getStringExtra("test_id");
        test_paper_id = getIntent().getStringExtra("test_paper_id");
        tvTitle.setText("题目");
        adapter = new CommonAdapter<Question.DataBean>(this, questions, R.layout.item_test) {
            @Override
            public void convert(ViewHolder holder, Question.DataBean item, int position) {
                holder.setText(R.id.tv_name, item.name);
                // For example, markNum 3 and total 40 show as 已批3/40.
                holder.setText(R.id.tv_status, "已批" + item.markNum + "/" + item.total);
            }
        };
        list.setAdapter(adapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position maps straight into questions, the same list the adapter draws from.
                Question.DataBean item = questions.get(position);
                Intent intent = new Intent(QuestionListActivity.this, MainActivity.class);
                intent.putExtra("test_id", test_id);
                intent.putExtra("test_paper_id", test_paper_id);
                intent.putExtra("question_name", item.name);
                // MainActivity keeps question_id as its testid: the paper's id
                intent.putExtra("question_id", test_paper_id);
                // The tapped item's own id travels as partitionid, and its markNum as
                // currentMarkNum.
                intent.putExtra("partitionid", item.id);
                intent.putExtra("currentMarkNum", item.markNum);
                startActivity(intent);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 阅卷回来后刷新批改数
        DataProvider.getQuestionList(test_paper_id, "0", "100", new DataListener<Question>() {
            @Override
            public void onLoading() {
            }

            @Override
            public void onSuccess(Question data) {
                // Clearing first means a response with null data leaves an empty list rather than
                // stale rows.
                questions.clear();
                if (data.data != null) {
                    questions.addAll(data.data);
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(String msg) {
            }
        });
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        finish();
    }
}
