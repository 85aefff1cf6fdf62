/*
 * Shows a pull-to-refresh list of tests for one status passed in as an argument, and opens the
 * paper list for a tapped test. Each resume, refresh or load-more calls loadData, which asks
 * DataProvider for rows starting at start with count lenght. The reply replaces dataBeans in place
 * before the adapter is notified. View fields exist only between onCreateView and onDestroyView,
 * so the asynchronous callbacks check listTest for null first.
 */
package com.rennovio.yesmartmarking.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.rennovio.yesmartmarking.R;
import com.rennovio.yesmartmarking.data.bean.Test;
import com.rennovio.yesmartmarking.data.provider.DataListener;
import com.rennovio.yesmartmarking.data.provider.DataProvider;
import com.rennovio.yesmartmarking.ui.activity.TestPaperListActivity;
import com.rennovio.yesmartmarking.ui.adapter.CommonAdapter;
import com.rennovio.yesmartmarking.ui.adapter.ViewHolder;
import com.rennovio.yesmartmarking.ui.widget.LoadingDialog;
import com.rennovio.yesmartmarking.ui.widget.MyToast;
import com.rennovio.yesmartmarking.ui.widget.XListView;

import java.util.ArrayList;

/**
 * 试卷批改状态的fragment
 */
public class CorrectedFragment extends BaseFragment implements XListView.IXListViewListener {
    @BindView(R.id.list_test)
    XListView listTest;
    @BindView(R.id.tv_msg)
    TextView tvMsg;
    Unbinder unbinder;
    private CommonAdapter testAdapter;
    /**
     * Also sent to DataProvider as the list filter, as a decimal string.
     */
    private int status;//0为进行中，其他为已完成
    /**
     * Never changed in this class, so every request begins at offset 0.
     */
    private int start = 0;//开始数
    /**
     * Starts at 10 and only ever grows, by 10 per refresh or load-more.
     */
    private int lenght = 10;//长度
    private ArrayList<Test.DataBean> dataBeans = new ArrayList<>();

    public CorrectedFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @return A new instance of fragment CorrectedFragment.
     */
    public static CorrectedFragment newInstance(int status) {
        CorrectedFragment fragment = new CorrectedFragment();
        Bundle args = new Bundle();
        // The "status" key must match the one read back in onCreate.
        args.putInt("status", status);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            status = getArguments().getInt("status");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_corrected, container, false);
        unbinder = ButterKnife.bind(this, view);
        listTest.setXListViewListener(this);
        listTest.setPullRefreshEnable(true);
        // Load-more starts off and is switched on in onSuccess only once a full reply arrives.
        listTest.setPullLoadEnable(false);
        testAdapter = new CommonAdapter<Test.DataBean>(context, dataBeans, R.layout.item_test) {
            @Override
            public void convert(ViewHolder helper, Test.DataBean item, int position) {
                helper.<TextView>getView(R.id.tv_name).setText(item.name);
                if (status == 0) {
                    helper.<TextView>getView(R.id.tv_status).setText("进行中");
                } else {
                    helper.<TextView>getView(R.id.tv_status).setText("已完成");
                }
            }
        };
        listTest.setAdapter(testAdapter);
        listTest.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 and positions past the data are not data rows and are ignored; with 3
                // tests, positions 1 to 3 open a test while 0 or 4 do nothing.
                if (position < 1 || position > dataBeans.size())
                    return;
                Test.DataBean item = (Test.DataBean) parent.getAdapter().getItem(position);
                Intent intent = new Intent();
                intent.setClass(context, TestPaperListActivity.class);
                intent.putExtra("test_id", item.id);
                startActivity(intent);
            }
        });
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads whenever the fragment returns to the front, including after coming back from the
        // paper list.
        loadData();
    }

    //下拉刷新
    @Override
    public void onRefresh() {
        // Refreshing also widens the request, so after one refresh the next call asks for 20 rows
        // from offset 0.
        lenght += 10;
        loadData();
    }

    //上拉加载更多
    @Override
    public void onLoadMore() {
        // With start fixed at 0, each load-more asks for the whole list so far plus 10 more (10,
        // then 20, then 30), and the reply replaces dataBeans rather than being appended.
        lenght += 10;
        loadData();
    }

    private void loadData() {
        // All three numbers are sent as decimal strings, e.g. status 0, start 0, length 10 become
        // "0", "0", "10".
        DataProvider.getTestList("" + status, "" + start, "" + lenght, new DataListener<Test>() {
            @Override
            public void onLoading() {

            }

            @Override
            public void onSuccess(Test test) {
                LoadingDialog.hide();
                if (listTest != null) {
                    listTest.stopRefresh();
                    listTest.stopLoadMore();
                }
                // A null reply shows a toast and leaves the current rows and the load-more state
                // as they were.
                if (test == null) {
                    MyToast.show(context, "暂无数据");
                    return;
                }
                dataBeans.clear();
                dataBeans.addAll(test.data);
                // Load-more is enabled once as many rows arrive as were asked for, and this method
                // never disables it again.
                if (dataBeans.size() >= lenght) {
                    if (listTest != null) {
                        listTest.setPullLoadEnable(true);
                    }
                }

                if (testAdapter != null) {
                    testAdapter.notifyDataSetChanged();
                }
                // A reply with success false still replaces the rows first, then hides the list
                // and shows the reply's msg in tvMsg.
                if (!test.success) {
                    if (listTest != null) {
                        listTest.setVisibility(View.GONE);
                        tvMsg.setVisibility(View.VISIBLE);
                        tvMsg.setText(test.msg);
                    }
                }
                // Set after every non-null reply, whatever number of rows arrived.
                if (listTest != null) {
                    listTest.setFooterText("已经全部加载完毕");
                }
            }

            @Override
            public void onFailure(String message) {
                LoadingDialog.hide();
                if (listTest != null) {
                    listTest.stopRefresh();
                    listTest.stopLoadMore();
                }
            }
        });
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls the bound views, which the callbacks' null checks on listTest detect.
        unbinder.unbind();
    }

}
