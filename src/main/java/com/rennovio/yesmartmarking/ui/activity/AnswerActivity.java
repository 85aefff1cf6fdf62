/*
 * Lists the sample answers passed in the "answer" Intent extra, one row per answer showing its
 * question and answer numbers and its text rendered from HTML; the back button closes the screen.
 */
package com.rennovio.yesmartmarking.ui.activity;

import android.os.Bundle;
import android.text.Html;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.rennovio.yesmartmarking.R;
import com.rennovio.yesmartmarking.data.bean.AnswerHtml;
import com.rennovio.yesmartmarking.ui.adapter.CommonAdapter;
import com.rennovio.yesmartmarking.ui.adapter.ViewHolder;

import java.util.ArrayList;

/**
 * 示范答案
 */
public class AnswerActivity extends BaseActivity {
    @BindView(R.id.list)
    ListView list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_answer);
        ButterKnife.bind(this);
        // The sender must put an ArrayList of AnswerHtml under "answer"; an object that is not an
        // ArrayList fails this cast.
        ArrayList<AnswerHtml> answers = (ArrayList<AnswerHtml>) getIntent().getSerializableExtra("answer");
        list.setAdapter(new CommonAdapter<AnswerHtml>(this, answers, R.layout.item_answer) {
            @Override
            public void convert(ViewHolder holder, AnswerHtml item, int position) {
                holder.setText(R.id.tv_name, "第" + item.questionIndex + "题 答案" + item.answerIndex);
                // Html.fromHtml turns the answer's tags into styled text instead of showing them
                // literally.
                holder.<TextView>getView(R.id.tv_answer).setText(Html.fromHtml(item.answer));
            }
        });
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        finish();
    }
}
