/*
 * Shows a dialog listing one teacher's marking log for one question and hands the tapped record
 * back to the caller. The constructor inflates and shows the dialog first, then asks DataProvider
 * for the log. onSuccess fills the list through a CommonAdapter or shows the no-data label, and
 * onFailure toasts the reason and shows the same label. A tap on a row passes that record and its
 * position to IClickListener and closes the dialog.
 */
package com.rennovio.yesmartmarking.ui.widget;

import android.app.Activity;
import android.app.Dialog;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.rennovio.yesmartmarking.R;
import com.rennovio.yesmartmarking.data.bean.MarkingRecord;
import com.rennovio.yesmartmarking.data.provider.DataListener;
import com.rennovio.yesmartmarking.data.provider.DataProvider;
import com.rennovio.yesmartmarking.ui.adapter.CommonAdapter;
import com.rennovio.yesmartmarking.ui.adapter.ViewHolder;

import java.util.List;

public class RecordDialog extends Dialog {


    @BindView(R.id.listview)
    ListView listview;
    @BindView(R.id.tv_nodata)
    TextView tvNodata;
    private List<MarkingRecord.DataBean> recordList;
    private CommonAdapter adapter;

    /**
     * The dialog is visible before any log data arrives, so the list and the no-data label keep
     * their layout visibility until a callback changes them. listener must not be null, because
     * every row tap calls it.
     */
    public RecordDialog(@NonNull final Activity activity, String teacherId, String questionId, final IClickListener listener) {
        super(activity, R.style.transparent_dialog);
        setContentView(R.layout.dialog_record);
        ButterKnife.bind(this);
        setCanceledOnTouchOutside(true);
        show();

        //加载数据
        DataProvider.getTeacherMarkingLog(teacherId, questionId, new DataListener<MarkingRecord>() {
            @Override
            public void onLoading() {
            }

            @Override
            public void onSuccess(final MarkingRecord data) {

                // A null response, a null list and an empty list all count as no data; only a
                // non-empty list reaches the adapter.
                if (data == null || data.data == null || data.data.isEmpty()) {
                    tvNodata.setVisibility(View.VISIBLE);
                    listview.setVisibility(View.GONE);
                } else {
                    tvNodata.setVisibility(View.GONE);
                    listview.setVisibility(View.VISIBLE);
                    recordList = data.data;
                    // The adapter is built over the response's own list, and recordList keeps a
                    // reference to that same list.
                    adapter = new CommonAdapter<MarkingRecord.DataBean>(activity, recordList, R.layout.item_record) {
                        @Override
                        public void convert(ViewHolder holder, MarkingRecord.DataBean data, int pos) {
                            holder.setText(R.id.tv_name, data.studentName);
                            // Each row shows the student name, then a score label followed by
                            // total_score, so a score of 85 appears as the label and then 85.
                            holder.setText(R.id.tv_score, "总得分：" + data.total_score);
                        }
                    };
                    listview.setAdapter(adapter);
                }

            }

            @Override
            public void onFailure(String reason) {
                MyToast.show(activity, reason);
                tvNodata.setVisibility(View.VISIBLE);
                listview.setVisibility(View.GONE);
            }
        });

        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The record is read back from the adapter at the tapped position, so position 0
                // returns the first log entry in the list the adapter was built on.
                MarkingRecord.DataBean obj = (MarkingRecord.DataBean) parent.getAdapter().getItem(position);
                listener.onClick(obj, position);
                cancel();
            }
        });
    }


    public interface IClickListener {

        void onClick(MarkingRecord.DataBean dataBean, int position);
    }
}
