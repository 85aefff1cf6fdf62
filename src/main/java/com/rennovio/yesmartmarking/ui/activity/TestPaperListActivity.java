/*
 * Lists the test papers of one exam and opens QuestionListActivity for the tapped paper, passing
 * the exam id along with that paper's id. The exam id arrives in the intent. Papers are fetched
 * once in onCreate, after the adapter is set up, and written into the papers list that the adapter
 * reads directly.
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
import com.rennovio.yesmartmarking.data.bean.TestPapaer;
import com.rennovio.yesmartmarking.data.provider.DataListener;
import com.rennovio.yesmartmarking.data.provider.DataProvider;
import com.rennovio.yesmartmarking.ui.adapter.CommonAdapter;
import com.rennovio.yesmartmarking.ui.adapter.ViewHolder;

import java.util.ArrayList;

/**
 * 一场考试的试卷列表，点击进入试卷的题目列表
 */
public class TestPaperListActivity extends BaseActivity {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.list)
    ListView list;
    private String test_id;
    /**
     * Refilled in place by onSuccess, so the adapter, which holds this same list, sees the new
     * rows.
     */
    private ArrayList<TestPapaer.DataBean> papers = new ArrayList<>();
    private CommonAdapter<TestPapaer.DataBean> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list);
        ButterKnife.bind(this);
        test_id = getIntent().getStringExtra("test_id");
        tvTitle.setText("试卷");
        adapter = new CommonAdapter<TestPapaer.DataBean>(this, papers, R.layout.item_test) {
            @Override
            public void convert(ViewHolder holder, TestPapaer.DataBean item, int position) {
                // Only the name is filled in. tv_status, which the same row layout has, keeps
                // whatever the layout defines.
                holder.setText(R.id.tv_name, item.name);
            }
        };
        list.setAdapter(adapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(TestPaperListActivity.this, QuestionListActivity.class);
                intent.putExtra("test_id", test_id);
                // papers.get(position) works because the rows map one-to-one onto papers.
                intent.putExtra("test_paper_id", papers.get(position).id);
                startActivity(intent);
            }
        });
        // Fetched only here, not in onResume, so the list is not refreshed when returning from a
        // paper's questions. The adapter must exist before this call because onSuccess notifies
        // it.
        DataProvider.getTestPaperList(test_id, "0", "100", new DataListener<TestPapaer>() {
            @Override
            public void onLoading() {
            }

            @Override
            public void onSuccess(TestPapaer data) {
                // Cleared before adding, so null data ends as an empty list.
                papers.clear();
                if (data.data != null) {
                    papers.addAll(data.data);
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
