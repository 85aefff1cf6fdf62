/*
 * Lets the user pick feedback entries for a question and type a custom remark, then returns both
 * through RemarkConfirmListener. The constructor marks each feedback item selected when its id is
 * among the question's logged feedbackids, and copies those ids into tmpFeedbackids, a working
 * list that row taps edit. Only the submit button copies the working list into feedbackids and
 * calls the listener; the back button cancels without doing so. The selected flag lives on the
 * feedback items themselves, so the adapter redraws from that flag after each tap.
 */
package com.rennovio.yesmartmarking.ui.widget;

import android.app.Activity;
import android.app.Dialog;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.LogUtils;
import com.rennovio.yesmartmarking.R;
import com.rennovio.yesmartmarking.common.utils.JsonUtil;
import com.rennovio.yesmartmarking.data.bean.QuestionDetail;
import com.rennovio.yesmartmarking.ui.adapter.CommonAdapter;
import com.rennovio.yesmartmarking.ui.adapter.ViewHolder;

import java.util.ArrayList;

public class RemarkDialog extends Dialog {


    @BindView(R.id.listView)
    ListView listView;
    @BindView(R.id.edit)
    EditText edit;
    private Activity activity;
    /**
     * Points at the same list object as questionDetail.data.log.feedbackids, so a submit rewrites
     * that logged list in place; it stays null when the constructor returns early.
     */
    private ArrayList<String> feedbackids;
    /**
     * Ids chosen in this dialog session; they differ from feedbackids until the user submits.
     */
    private ArrayList<String> tmpFeedbackids = new ArrayList<>();
    private RemarkConfirmListener listener;

    /**
     * @param context
     * @param questionDetail 数据
     * @param customRemark   自定义数据
     * @param listener       确认监听器
     */
    public RemarkDialog(@NonNull Activity context, QuestionDetail questionDetail, String customRemark, RemarkConfirmListener listener) {
        super(context, R.style.transparent_dialog);
        setContentView(R.layout.dialog_remark);
        ButterKnife.bind(this);
        setCanceledOnTouchOutside(true);
        show();

        this.activity = context;
        this.listener = listener;

        tmpFeedbackids.clear();
        // A null or empty remark leaves the text field as the layout defines it.
        if (!TextUtils.isEmpty(customRemark)) {
            edit.setText(customRemark);
        }


        // Without a feedback list the dialog offers only the remark field: no adapter or row
        // listener is set, and a submit then sends a new empty id list together with the text.
        if (questionDetail == null || questionDetail.data == null || questionDetail.data.feedbackList == null)
            return;
        final ArrayList<QuestionDetail.DataBean.FeedbackList> feedbackList = questionDetail.data.feedbackList;

        // Flags left on the same item objects by an earlier dialog are cleared first, so taps from
        // a cancelled session don't show when there are no logged ids.
        for (QuestionDetail.DataBean.FeedbackList obj : feedbackList) {
            obj.selected = false;
        }

        feedbackids = questionDetail.data.log.feedbackids;
        if (feedbackids != null && !feedbackids.isEmpty()) {
            tmpFeedbackids.addAll(feedbackids);
            // Example: logged ids [a, c] over items a, b and c select a and c and leave b
            // unselected.
            for (QuestionDetail.DataBean.FeedbackList obj : feedbackList) {
                if (feedbackids.contains(obj.id)) {
                    obj.selected = true;
                } else {
                    obj.selected = false;
                }
            }
        }

        final CommonAdapter adapter = new CommonAdapter<QuestionDetail.DataBean.FeedbackList>(activity, feedbackList, R.layout.item_remark) {
            @Override
            public void convert(ViewHolder holder, QuestionDetail.DataBean.FeedbackList data, int pos) {
                holder.setText(R.id.tv_name, data.name);
                if (data.selected) {
                    holder.getView(R.id.iv_selected).setVisibility(View.VISIBLE);
                } else {
                    holder.getView(R.id.iv_selected).setVisibility(View.GONE);
                }
            }
        };
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The item is read from feedbackList, the same list the adapter was built on, so
                // each position maps to its item.
                QuestionDetail.DataBean.FeedbackList obj = feedbackList.get(position);
                if (obj.selected) {
                    obj.selected = false;
                    // The contains checks keep tmpFeedbackids free of duplicates, so one tap adds
                    // an id and the next tap on the same row removes it.
                    if (tmpFeedbackids.contains(obj.id)) {
                        tmpFeedbackids.remove(obj.id);
                    }
                } else {
                    obj.selected = true;
                    if (!tmpFeedbackids.contains(obj.id)) {
                        tmpFeedbackids.add(obj.id);
                    }
                }
                adapter.notifyDataSetChanged();
            }
        });
    }

    public interface RemarkConfirmListener {

        void onConfirm(ArrayList<String> feedbackids, String customRemark);
    }

    @OnClick({R.id.iv_back, R.id.btn_submit_remark})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                cancel();
                break;
            case R.id.btn_submit_remark:
                // Clearing and refilling the list, instead of replacing it, keeps the logged list
                // object that feedbackids shares in step with the confirmed selection.
                if (feedbackids == null) {
                    feedbackids = new ArrayList<>();
                }
                feedbackids.clear();
                feedbackids.addAll(tmpFeedbackids);
                String customRemark = edit.getText().toString();
                listener.onConfirm(feedbackids, customRemark);
                LogUtils.i("====feedbackids========>" + JsonUtil.toJson(feedbackids) + "====customRemark======>" + customRemark);
                cancel();
                break;
        }
    }
}
