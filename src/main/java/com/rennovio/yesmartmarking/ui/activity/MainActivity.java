/*
 * Runs the marking screen: it loads one student's answer region for a question group, shows it as
 * a pannable image with per-blank score controls, collects scores and posts them back. loadData
 * fetches the detail and resets the per-paper state (answers, remarks, current blank); once Glide
 * delivers the bitmap it rebuilds the image layer, the blank list and any on-image buttons, then
 * applies default scores. Scores from list toggles, on-image buttons, the number keyboard, the
 * step list, the keyboard dialog and the all-right/all-wrong controls all go through setScore,
 * which keeps answers and each blank's stu_score in step. submitAnswer turns answers into a total
 * and a JSON map and posts them; the response then decides whether the next paper loads, a
 * no-more-papers state is shown or a class analysis is offered.
 */
package com.rennovio.yesmartmarking.ui.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.annotation.Keep;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.Log;
import android.view.DragEvent;
import android.view.Gravity;
import android.view.HapticFeedbackConstants;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.rennovio.app.keyboardlibrary.keyboards.BaseKeyboard;
import com.rennovio.app.keyboardlibrary.keyboards.NumberKeyBoard;
import com.rennovio.app.keyboardlibrary.listener.AbstractKeyboardListener;
import com.rennovio.yesmartmarking.R;
import com.rennovio.yesmartmarking.app.App;
import com.rennovio.yesmartmarking.common.utils.JsonUtil;
import com.rennovio.yesmartmarking.common.utils.MyNumberUtil;
import com.rennovio.yesmartmarking.data.bean.AnswerBean;
import com.rennovio.yesmartmarking.data.bean.AnswerHtml;
import com.rennovio.yesmartmarking.data.bean.BaseBean;
import com.rennovio.yesmartmarking.data.bean.Feedback;
import com.rennovio.yesmartmarking.data.bean.MarkingRecord;
import com.rennovio.yesmartmarking.data.bean.PostScore;
import com.rennovio.yesmartmarking.data.bean.QuestionDetail;
import com.rennovio.yesmartmarking.data.bean.QuestionDetail2;
import com.rennovio.yesmartmarking.data.bean.StepData;
import com.rennovio.yesmartmarking.data.bean.WrongQuestion;
import com.rennovio.yesmartmarking.data.provider.DataListener;
import com.rennovio.yesmartmarking.data.provider.DataProvider;
import com.rennovio.yesmartmarking.module.destureviewbinder.GestureViewBinder;
import com.rennovio.yesmartmarking.module.eventbus.BaseEvent;
import com.rennovio.yesmartmarking.module.eventbus.BtnStatus;
import com.rennovio.yesmartmarking.ui.adapter.CommonAdapter;
import com.rennovio.yesmartmarking.ui.adapter.ViewHolder;
import com.rennovio.yesmartmarking.ui.widget.AllPaperDialog;
import com.rennovio.yesmartmarking.ui.widget.AnalyseDialog;
import com.rennovio.yesmartmarking.ui.widget.AnalyseDialog2;
import com.rennovio.yesmartmarking.ui.widget.KeyboardDialog;
import com.rennovio.yesmartmarking.ui.widget.LoadingDialog;
import com.rennovio.yesmartmarking.ui.widget.MyButton;
import com.rennovio.yesmartmarking.ui.widget.MyToast;
import com.rennovio.yesmartmarking.ui.widget.RecordDialog;
import com.rennovio.yesmartmarking.ui.widget.RemarkDialog;
import com.rennovio.yesmartmarking.ui.widget.SubmitWrongQuestionDialog;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;

import org.opencv.android.BaseLoaderCallback;
import org.opencv.android.InstallCallbackInterface;
import org.opencv.android.LoaderCallbackInterface;
import org.opencv.android.OpenCVLoader;
import org.opencv.android.Utils;
import org.opencv.core.CvType;
import org.opencv.core.Mat;
import org.opencv.imgproc.Imgproc;

/**
 * 阅卷主页
 */
public class MainActivity extends BaseActivity implements MyButton.OnCheckListener, KeyboardDialog.KeyboardListener {
    private static final String TAG = "MainActivity";
    @BindView(R.id.list)
    ListView list;
    @BindView(R.id.score_list)
    ListView scoreList;
    @BindView(R.id.layout_content)
    FrameLayout layoutContent;
    @BindView(R.id.btn_submit)
    Button btnSubmit;
    @BindView(R.id.tv_activity_name)
    TextView tvActivityName;
    @BindView(R.id.iv_revolve)
    ImageView ivRevolve;
    @BindView(R.id.btn_after)
    ImageView btnAfter;
    @BindView(R.id.btn_previous)
    ImageView btnPrevious;
    @BindView(R.id.layout_list)
    LinearLayout layoutList;
    @BindView(R.id.layout_score_list)
    LinearLayout layoutScoreList;
    @BindView(R.id.layout_root)
    FrameLayout layoutRoot;
    @BindView(R.id.layout_keyboard)
    FrameLayout layoutKeyboard;
    @BindView(R.id.btn_marking)
    ImageView btnMarking;
    @BindView(R.id.layout_main)
    RelativeLayout layoutMain;
    @BindView(R.id.tv_nodata)
    TextView tvNodata;
    @BindView(R.id.btn_more)
    ImageView btnMore;
    /**
     * Scores entered for the current paper, one entry per questionIndex and emptyIndex pair as
     * kept by setScore; cleared on every successful load and read by submitAnswer.
     */
    private ArrayList<AnswerBean> answers = new ArrayList<>();
    /**
     * Blank that the inline keyboards act on; set by list taps, setScore, onClickNext and each
     * image load.
     */
    private QuestionDetail.DataBean.LogBean.QuestionsBean.EmptysBean currentEmptyBean;
    /**
     * Position of the current blank in the list; the adapter highlights this row, setScore and
     * onClickNext advance it, and each load resets it to 0.
     */
    private int currentEmpty;
    /**
     * Ids sent with every request; overwritten from the loaded log, so later calls use the values
     * the server returned.
     */
    private String testid;
    private String partitionid;
    private String test_id;
    private String test_paper_id;
    /**
     * Id of the paper on screen; previous/next pass it as the anchor for relative navigation, and
     * postScore and postWrongQuestion send it.
     */
    private String logid;
    private CommonAdapter adapter;
    /**
     * Number of papers already marked, from the progress block; the next button moves forward only
     * while currentMarkNum is below it.
     */
    private int markNum;
    /**
     * Position of the shown paper among marked ones; starts from the intent extra, moves with
     * previous/next and the record dialog, and jumps to markNum whenever an unmarked paper loads.
     */
    private int currentMarkNum;
    private int total;
    /**
     * Server flag for an earlier marked paper; the previous button only navigates when it is true.
     */
    private boolean previous;
    /**
     * True when the loaded paper was already marked; defaults then come from the stored stu_score,
     * and a successful submit is treated as an edit instead of advancing to the next paper.
     */
    private boolean finished = false;
    /**
     * Container for the paper image and its MyButtons; recreated for each loaded image and the
     * view that rotation and gestures act on.
     */
    FrameLayout layoutImage;
    private ImageView imageView;
    private MainActivity context;
    /**
     * Unfiltered bitmap from Glide; the sharpen toggle filters a copy of it and restores it.
     */
    private Bitmap mBitmap;
    /**
     * Angle applied on the next rotate press; it grows by 90 after each press and is not reset
     * when a new paper loads.
     */
    private float rotation = 90;
    private boolean hasSharpening = false;
    private int keyboardCode = 2; // 1为数字键盘，2为点选键盘，3为步长
    private BaseKeyboard baseKeyboard;
    /**
     * Keyboard position saved by the last drop; both zero means it was never dragged and the
     * number keyboard is docked bottom-right.
     */
    private int topMargin = 0;
    private int leftMargin = 0;
    private String studentid, studentName;
    private String question_name;
    /**
     * Blanks listed for the current paper; rebuilt on each image load and cleared when loading
     * fails or no papers remain.
     */
    private ArrayList<QuestionDetail.DataBean.LogBean.QuestionsBean.EmptysBean> emptys;
    private QuestionDetail mData;
    /**
     * Remark choices from RemarkDialog, sent by submitAnswer as Feedback JSON and reset to null on
     * every successful load.
     */
    public ArrayList<String> system;
    public String custom;

    /**
     * Scoring mode from the loaded log: "1" one synthetic blank for the whole item, "2" the blanks
     * of the first question, "3" the blanks of every question.
     */
    private String correct_type;
    /**
     * Model answers gathered from the loaded questions and handed to AnswerActivity; never null,
     * cleared per image load.
     */
    private ArrayList<AnswerHtml> answerHtmls = new ArrayList<>();
    private QuestionDetail.DataBean.ProgressBean.TeacherBean teacherBean;
    KeyboardDialog keyboardDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_main);
        // Binding must come before anything touches the bound views, including the listener below
        // and the callbacks loadData triggers.
        ButterKnife.bind(this);
        context = this;

        // Any touch on the root closes the inline keyboards; returning false lets the touch carry
        // on to the views beneath.
        layoutRoot.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                hideKeyboard();
                return false;
            }
        });

        // Logs on success and hands every other status to the base class; the install hook is
        // empty, so an install request from the OpenCV manager does nothing here.
        BaseLoaderCallback mLoaderCallback = new BaseLoaderCallback(getApplicationContext()) {
            @Override
            public void onManagerConnected(int status) {
                switch (status) {
                    case LoaderCallbackInterface.SUCCESS:
                        LogUtils.i("==========OpenCV初始化成功===========");
                        break;
                    default:
                        super.onManagerConnected(status);
                        break;
                }
            }

            @Override
            public void onPackageInstall(int operation, InstallCallbackInterface callback) {
            }
        };

        // initDebug loads OpenCV libraries packaged with the app; only if that fails is the
        // asynchronous loader asked for version 4.1.0, otherwise the callback is called directly
        // with SUCCESS. The sharpen button relies on OpenCV being loaded.
        if (!OpenCVLoader.initDebug()) {
            LogUtils.e("==========OpenCV依赖库找不到===========");
            OpenCVLoader.initAsync("4.1.0", getApplicationContext(), mLoaderCallback);
        } else {       //如果资源包已经安装
            mLoaderCallback.onManagerConnected(LoaderCallbackInterface.SUCCESS);
        }

        // These extras must be read before loadData, since getQuestionDetail uses testid (from
        // question_id) and partitionid.
        test_id = getIntent().getStringExtra("test_id");
        test_paper_id = getIntent().getStringExtra("test_paper_id");
        question_name = getIntent().getStringExtra("question_name");
        testid = getIntent().getStringExtra("question_id");
        partitionid = getIntent().getStringExtra("partitionid");
        currentMarkNum = getIntent().getIntExtra("currentMarkNum", 0);
        // Empty mode and log id request a paper without pointing at a specific one; refresh,
        // submit and reaching the end of the marked list make the same call.
        loadData("", "");
        //点击小空，切换当前空并按设置弹出对应键盘
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Tapping a blank makes it current, redraws the highlight and opens the input
                // chosen in settings under key "keyboard" (default 3): 1 number keyboard, 2
                // KeyboardDialog over all blanks with this activity as listener, 3 step list.
                // hideKeyboard removes whatever input was open first.
                currentEmpty = position;
                adapter.notifyDataSetChanged();
                currentEmptyBean = (QuestionDetail.DataBean.LogBean.QuestionsBean
                        .EmptysBean) parent.getAdapter().getItem(position);
                keyboardCode = SPUtils.getInstance().getInt("keyboard", 3);
                hideKeyboard();
                if (1 == keyboardCode) {
                    setNumberKeyboard(currentEmptyBean.questionIndex, "" + currentEmptyBean.index, currentEmptyBean.score);
                } else if (2 == keyboardCode) {
                    keyboardDialog = new KeyboardDialog(context, currentEmptyBean.questionIndex, currentEmptyBean.index, emptys, context);
                } else if (3 == keyboardCode) {
                    setStepKeyboard(currentEmptyBean.score, currentEmptyBean.questionIndex, "" + currentEmptyBean.index);
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-reads the keyboard setting, which SettingActivity can change, and reopens the inline
        // input for the current blank; mode 2 is a dialog and is not reopened here.
        if (currentEmptyBean != null) {
            keyboardCode = SPUtils.getInstance().getInt("keyboard", 3);
            if (1 == keyboardCode) {
                setNumberKeyboard(currentEmptyBean.questionIndex, "" + currentEmptyBean.index, currentEmptyBean.score);
            } else if (3 == keyboardCode) {
                setStepKeyboard(currentEmptyBean.score, currentEmptyBean.questionIndex, "" + currentEmptyBean.index);
            }
        }
    }

    @Override
    @Keep
    public void onEventMainThread(BaseEvent event) {
        // Code 2 opens LoginActivity and closes this screen; code 5 reapplies default scores to
        // every blank; code 6 only refreshes the cached keyboard mode.
        switch (event.code) {
            case 2:
                Intent intent = new Intent();
                intent.setClass(this, LoginActivity.class);
                startActivity(intent);
                this.finish();
                break;
            case 5:
                // With habit "习惯打叉" every blank of an unmarked paper starts at full score,
                // otherwise at 0; a marked paper keeps its stored stu_score either way. Each call
                // posts BaseEvent 4 and, in modes 2 and 3, advances currentEmpty.
                String habit = SPUtils.getInstance().getString("habit", "习惯打勾");
                if (emptys != null) {
                    if ("习惯打叉".equals(habit)) {
                        for (QuestionDetail.DataBean.LogBean.QuestionsBean.EmptysBean emptysBean : emptys) {
                            setScore(emptysBean.questionIndex, "" + emptysBean.index, finished ? "" + emptysBean.stu_score : emptysBean.score + "", true);

                        }
                    } else {
                        for (QuestionDetail.DataBean.LogBean.QuestionsBean.EmptysBean emptysBean : emptys) {
                            setScore(emptysBean.questionIndex, "" + emptysBean.index, finished ? "" + emptysBean.stu_score : "0", true);
                        }
                    }
                }
                break;
            case 6:
                keyboardCode = SPUtils.getInstance().getInt("keyboard", 3);
                break;
        }
    }

    @OnClick({R.id.btn_answer, R.id.btn_refresh, R.id.btn_all_paper, R.id.btn_marking_record, R.id.btn_remark, R.id.btn_all_right, R.id.btn_all_wrong, R.id.tv_all_right,
            R.id.tv_all_wrong, R.id.btn_marking, R.id.btn_previous, R.id.btn_after, R.id.btn_submit, R.id.iv_light, R.id.iv_revolve, R.id.btn_more, R.id.iv_back})
    public void onViewClicked(View view) {
        // One Intent is built up front and used only by the branches that start an activity.
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.btn_more:
                intent.setClass(context, SettingActivity.class);
                intent.putExtra("testid", testid);
                intent.putExtra("partitionid", partitionid);
                startActivity(intent);
                break;

            case R.id.btn_answer: //示范答案
                // answerHtmls is never reassigned from its initialiser, so the answer screen opens
                // even when the list is empty.
                if (answerHtmls != null) {
                    intent.setClass(context, AnswerActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("answer", answerHtmls);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
                break;
            case R.id.btn_refresh:
                loadData("", "");
                break;
            case R.id.btn_all_paper:
                // Dialogs receive mData, the last successfully loaded detail, which is still null
                // before the first load completes.
                new AllPaperDialog(context, mData);
                break;
            case R.id.btn_remark: //备注
                // Only the dialog's confirm stores the selections; they stay until the next load
                // clears them.
                new RemarkDialog(context, mData, custom, new RemarkDialog.RemarkConfirmListener() {
                    @Override
                    public void onConfirm(ArrayList<String> system, String custom) {
                        MainActivity.this.system = system;
                        MainActivity.this.custom = custom;
                    }
                });
                break;
            case R.id.btn_all_right:
                // Full or zero score for the current blank only; through onWrite, so BaseEvent 4
                // is posted and the cursor advances in modes 2 and 3.
                if (currentEmptyBean != null) {
                    onWrite(currentEmptyBean.questionIndex, "" + currentEmptyBean.index, currentEmptyBean.score + "");
                }
                break;
            case R.id.btn_all_wrong:
                if (currentEmptyBean != null) {
                    onWrite(currentEmptyBean.questionIndex, "" + currentEmptyBean.index, "0");
                }
                break;
            case R.id.tv_all_right:
                // Applies full or zero to every blank in order; in modes 2 and 3 each call also
                // advances currentEmpty, so the cursor ends on the last blank.
                if (emptys != null) {
                    for (QuestionDetail.DataBean.LogBean.QuestionsBean.EmptysBean emptysBean : emptys) {
                        onWrite(emptysBean.questionIndex, "" + emptysBean.index, emptysBean.score + "");
                    }
                }
                break;
            case R.id.tv_all_wrong:
                if (emptys != null) {
                    for (QuestionDetail.DataBean.LogBean.QuestionsBean.EmptysBean emptysBean : emptys) {
                        onWrite(emptysBean.questionIndex, "" + emptysBean.index, "0");
                    }
                }
                break;
            case R.id.btn_marking: //错题本
                // Files the shown paper (logid, studentid) with the entered remark; BaseEvent 3 is
                // posted whatever the result, and a successful response reloads so another paper
                // is shown.
                new SubmitWrongQuestionDialog(context, new SubmitWrongQuestionDialog.SubmitListenr() {
                    @Override
                    public void onSubmit(String remarkContent) {
                        DataProvider.postWrongQuestion(testid, partitionid, logid, studentid, remarkContent, new DataListener<WrongQuestion>() {
                            @Override
                            public void onLoading() {

                            }

                            @Override
                            public void onSuccess(WrongQuestion data) {
                                MyToast.show(context, data.msg);
                                EventBus.getDefault().post(new BaseEvent(3, null));
                                if (data.success) {
                                    loadData("", "");
                                }
                            }

                            @Override
                            public void onFailure(String msg) {

                            }
                        });

                    }
                });
                break;
            case R.id.btn_marking_record:
                new RecordDialog(context, testid, partitionid, new RecordDialog.IClickListener() {
                    @Override
                    public void onClick(MarkingRecord.DataBean item, int position) {
                        // Picking a record opens that paper by id; its list position plus one
                        // becomes currentMarkNum, so the third row gives 3.
                        currentMarkNum = position + 1;
                        loadData("", item.id);
                    }
                });
                break;
            case R.id.btn_previous:
                // The button is disabled until loadData re-enables it on success or failure, so
                // repeated taps cannot stack requests.
                if (previous) {
                    btnPrevious.setEnabled(false);
                    currentMarkNum--;
                    loadData("previous", logid);
                } else {
                    MyToast.show(context, "无上一份已批的试卷，请阅卷");
                }
                break;
            case R.id.btn_after:
                // Example: markNum 10 and currentMarkNum 9 moves to 10 and loads the next marked
                // paper; at 10 nothing later exists, so the next paper to mark is requested
                // instead.
                if (currentMarkNum < markNum) {
                    btnAfter.setEnabled(false);
                    currentMarkNum++;
                    loadData("after", logid);
                } else {
                    MyToast.show(context, "无下一份已批的试卷，请继续阅卷");
                    loadData("", "");
                }
                break;
            case R.id.btn_submit: //提交
                hideKeyboard();
                // The loading dialog shown here is hidden by the postScore callbacks in
                // submitAnswer.
                LoadingDialog.show(context);
                submitAnswer();
                break;
            case R.id.iv_light: // 锐化
                // Applies the 3x3 sharpening kernel (centre 5, four neighbours -1, weights summing
                // to 1) to the RGBA original at its own depth. Each press toggles between filtered
                // and original; the filter always starts from mBitmap, so sharpening never stacks,
                // though it is recomputed even when switching back.
                if (mBitmap != null) {
                    Mat imageMat = new Mat(mBitmap.getHeight(), mBitmap.getWidth(), CvType.CV_8UC4);
                    Utils.bitmapToMat(mBitmap, imageMat);
                    Mat sharp = new Mat(3, 3, CvType.CV_16SC1);
                    double[] data = {0, -1, 0, -1, 5, -1, 0, -1, 0};
                    sharp.put(0, 0, data);
                    Imgproc.filter2D(imageMat, imageMat, imageMat.depth(), sharp);
                    Bitmap resultBitmap = Bitmap.createBitmap(imageMat.cols(), imageMat.rows(), Bitmap.Config.ARGB_8888);
                    Utils.matToBitmap(imageMat, resultBitmap);
                    if (!hasSharpening) {
                        imageView.setImageBitmap(resultBitmap);
                    } else {
                        imageView.setImageBitmap(mBitmap);
                    }
                    hasSharpening = !hasSharpening;
                }
                break;
            case R.id.iv_revolve: //旋转
                // Rotation is set absolutely: successive presses give 90, 180, 270, 360 and so on.
                // The counter survives loads, so the first press on a new paper continues from the
                // last value.
                if (layoutImage != null) {
                    layoutImage.setRotation(rotation);
                    rotation = rotation + 90;
                }
                break;
            case R.id.iv_back:
                finish();
                break;
        }
    }

    /**
     * Builds a fresh adapter over the given blanks on each load; the row at currentEmpty is
     * highlighted, so callers update currentEmpty before notifyDataSetChanged.
     */
    private void setListAdapter(final ArrayList<QuestionDetail.DataBean.LogBean.QuestionsBean.EmptysBean> emptys) {
        layoutList.setVisibility(View.VISIBLE);
        adapter = new CommonAdapter<QuestionDetail.DataBean.LogBean.QuestionsBean.EmptysBean>(context, emptys, R.layout.item_empty_list) {
            @Override
            public void convert(ViewHolder holder, final QuestionDetail.DataBean.LogBean.QuestionsBean.EmptysBean item, final int position) {
                TextView tv_name = holder.getView(R.id.tv_name);
                // Several blanks are labelled question-blank, e.g. "3-2:"; a single blank is
                // labelled by the group name alone.
                if (emptys.size() > 1) {
                    tv_name.setText(item.questionIndex + "-" + item.index + ":");
                } else {
                    tv_name.setText(item.questionGroupId + ":");
                }
                TextView tv_score = holder.getView(R.id.tv_score);
                TextPaint tp = tv_score.getPaint();
                tp.setFlags(Paint.UNDERLINE_TEXT_FLAG);
                tp.setAntiAlias(true);
                tv_score.setText(item.stu_score + "");
                // A positive score shows green text on white; zero shows black on grey; the
                // current row's orange overrides both backgrounds.
                if (item.stu_score > 0) {
                    tv_score.setTextColor(Color.parseColor("#13ae2f"));
                } else {
                    tv_score.setTextColor(Color.parseColor("#000000"));
                }
                RelativeLayout layout_content = holder.getView(R.id.layout_content);
                if (position == currentEmpty) {
                    layout_content.setBackgroundColor(Color.parseColor("#f8b62c"));
                } else if (item.stu_score > 0) {
                    layout_content.setBackgroundColor(Color.parseColor("#ffffff"));
                } else {
                    layout_content.setBackgroundColor(Color.parseColor("#eeeeee"));
                }
                TextView btn_all_right = holder.getView(R.id.btn_all_right);
                // At zero the button reads "零分" and a tap gives full score; any other score taps
                // back to zero. Label and background are set only at zero or exactly full.
                if (item.stu_score == 0) {
                    btn_all_right.setText("零分");
                    btn_all_right.setBackgroundResource(R.drawable.btn_all_wrong_bg);
                } else if (item.stu_score == item.score) {
                    btn_all_right.setText("满分");
                    btn_all_right.setBackgroundResource(R.drawable.btn_all_right_bg);
                }
                // Hidden in step mode, where the step list already offers 0 and the maximum.
                keyboardCode = SPUtils.getInstance().getInt("keyboard", 3);
                if (3 == keyboardCode) {
                    btn_all_right.setVisibility(View.GONE);
                } else {
                    btn_all_right.setVisibility(View.VISIBLE);
                }
                btn_all_right.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (item.stu_score == 0) {
                            onWrite(item.questionIndex, "" + item.index, item.score + "");
                        } else {
                            onWrite(item.questionIndex, "" + item.index, "0");
                        }

                    }
                });
            }
        };
        list.setAdapter(adapter);
    }

    /**
     * 设置分数
     */
    private void setScore(String questionIndex, String emptyIndex, String score, boolean isRequst) {
        boolean isAdd = true;
        // Upserts by question and blank index; the loop does not stop at the first match, so any
        // duplicate entries all receive the value.
        for (AnswerBean item : answers) {
            if (questionIndex.equals(item.questionIndex) && emptyIndex.equals(item.emptyIndex)) {
                item.questionIndex = questionIndex;
                item.emptyIndex = emptyIndex;
                item.score = score;
                isAdd = false;
            }
        }
        if (isAdd) {
            AnswerBean bean = new AnswerBean();
            bean.questionIndex = questionIndex;
            bean.emptyIndex = emptyIndex;
            bean.score = score;
            answers.add(bean);
        }
        // Mirrors the score into the matching blank's stu_score for the list; text that
        // MyNumberUtil rejects as a float, such as an empty string while typing, becomes 0 there,
        // while answers keeps the raw text.
        for (QuestionDetail.DataBean.LogBean.QuestionsBean.EmptysBean item : emptys) {
            if (questionIndex.equals(item.questionIndex) && emptyIndex.equals("" + item.index)) {
                if (MyNumberUtil.isFloat(score)) {
                    item.stu_score = Float.parseFloat(score);
                } else {
                    item.stu_score = 0;
                }
                // Status for BaseEvent 4 is 1 at the maximum, 0 at zero, 2 otherwise; the maximum
                // is checked first, so a blank worth 0 reports 1. Calls from on-image buttons pass
                // false and post nothing.
                if (isRequst) {
                    BtnStatus btnStatus = new BtnStatus();
                    btnStatus.question_empty_index = item.questionIndex + "-" + item.index;
                    if (item.stu_score == item.score) {
                        btnStatus.status = 1;
                    } else if (item.stu_score == 0) {
                        btnStatus.status = 0;
                    } else {
                        btnStatus.status = 2;
                    }
                    EventBus.getDefault().post(new BaseEvent(4, btnStatus));
                }
            }
        }
        // In modes 2 and 3 every score moves the cursor to the next blank, held at the last one;
        // with 4 blanks, scoring position 3 stays at 3. Step mode then rebuilds its list for the
        // new blank; number mode keeps the blank so typing can continue.
        if (adapter != null) {
            keyboardCode = SPUtils.getInstance().getInt("keyboard", 3);
            if (2 == keyboardCode || 3 == keyboardCode) {
                if (currentEmpty < adapter.getCount() - 1) {
                    currentEmpty = currentEmpty + 1;
                } else {
                    currentEmpty = adapter.getCount() - 1;
                }
                currentEmptyBean = (QuestionDetail.DataBean.LogBean.QuestionsBean.EmptysBean) adapter.getItem(currentEmpty);
                if (keyboardCode == 3 && currentEmptyBean != null) {
                    setStepKeyboard(currentEmptyBean.score, currentEmptyBean.questionIndex, "" + currentEmptyBean.index);
                }
            }
            adapter.notifyDataSetChanged();
            list.setSelection(currentEmpty);
        }
    }

    /**
     * 提交分数
     */
    private void submitAnswer() {
        String score = "";
        String answer = "";
        // Mode 1 sends the first stored score, or "0" if nothing was entered, with an empty JSON
        // object as the answer map.
        if ("1".equals(correct_type)) {
            if (answers.size() > 0) {
                score = answers.get(0).score;
            } else {
                score = "0";
            }
            answer = "{}";
        } else if ("2".equals(correct_type)) {
            // Mode 2 totals only answers whose indices match a listed blank; empty scores are
            // rewritten to "0" first and text that is not a float adds nothing. Example: "2", ""
            // and "1.5" give 3.5, sent as "3.5".
            float total_score = 0;
            if (emptys != null) {
                for (QuestionDetail.DataBean.LogBean.QuestionsBean.EmptysBean entityItem : emptys) {
                    for (AnswerBean setItem : answers) {
                        if (setItem.questionIndex.equals(entityItem.questionIndex) && setItem.emptyIndex.equals("" + entityItem.index)) {
                            String itemScore = setItem.score;
                            if (TextUtils.isEmpty(itemScore)) {
                                itemScore = "0";
                            }
                            setItem.score = itemScore;
                            if (MyNumberUtil.isFloat(itemScore)) {
                                total_score += Float.parseFloat(itemScore);
                            }
                        }
                    }
                }
            }
            // Nests scores as question index to blank index to score text, e.g.
            // {"3":{"1":"2","2":"0"}}; HashMap gives no key order. Answers that matched no blank
            // are still included with their raw text.
            HashMap<String, HashMap<String, String>> hashMapList = new HashMap<>();
            for (AnswerBean bean : answers) {
                HashMap<String, String> hashMap = hashMapList.get(bean.questionIndex);
                if (hashMap == null) {
                    hashMap = new HashMap<>();
                }
                hashMap.put(bean.emptyIndex, bean.score);
                hashMapList.put(bean.questionIndex, hashMap);
            }
            answer = JsonUtil.toJson(hashMapList);
            score = total_score + "";
        } else if ("3".equals(correct_type)) {
            // Same totalling and serialisation as mode 2; the modes differ only in how loadData
            // builds emptys.
            float total_score = 0;
            if (emptys != null) {
                for (QuestionDetail.DataBean.LogBean.QuestionsBean.EmptysBean entityItem : emptys) {
                    for (AnswerBean setItem : answers) {
                        if (setItem.questionIndex.equals(entityItem.questionIndex) && setItem.emptyIndex.equals("" + entityItem.index)) {
                            String itemScore = setItem.score;
                            if (TextUtils.isEmpty(itemScore)) {
                                itemScore = "0";
                            }
                            setItem.score = itemScore;
                            if (MyNumberUtil.isFloat(itemScore)) {
                                total_score += Float.parseFloat(itemScore);
                            }
                        }
                    }
                }
            }
            HashMap<String, HashMap<String, String>> hashMapList = new HashMap<>();
            for (AnswerBean bean : answers) {
                HashMap<String, String> hashMap = hashMapList.get(bean.questionIndex);
                if (hashMap == null) {
                    hashMap = new HashMap<>();
                }
                hashMap.put(bean.emptyIndex, bean.score);
                hashMapList.put(bean.questionIndex, hashMap);
            }
            answer = JsonUtil.toJson(hashMapList);
            score = total_score + "";
        }
        // Remarks are copied only when present; otherwise the Feedback fields keep their defaults.
        Feedback detail = new Feedback();
        if (system != null && !system.isEmpty()) {
            detail.system = system;
        }
        if (!TextUtils.isEmpty(custom)) {
            detail.custom = custom;
        }
        String remarkJson = JsonUtil.toJson(detail);
        // Uses the ids and logid from the last load, so the score is filed against the paper on
        // screen.
        DataProvider.postScore(testid, partitionid, logid, studentid, score, answer, remarkJson, new DataListener<PostScore>() {
            @Override
            public void onLoading() {
            }

            @Override
            public void onSuccess(final PostScore data) {
                LoadingDialog.hide();
                // BaseEvent 3 is posted for any response carrying data, whether or not it reports
                // success.
                if (data != null && data.data != null) {
                    EventBus.getDefault().post(new BaseEvent(3, null));
                    if (data.success) {
                        // Editing a marked paper does not advance: it offers class analysis when
                        // analysisClass is set, otherwise tells the user to press refresh.
                        if (finished) {
                            if (data.data.analysisClass) {
                                new AnalyseDialog(context, new AnalyseDialog.MyClickListener() {
                                    @Override
                                    public void onClick() {
                                        postAnalyse(test_id, test_paper_id, data.data.classid);
                                    }
                                });
                            } else {
                                MyToast.show(context, "修改成功，要继续阅卷请点击刷新按钮");
                            }
                        } else {
                            // finished arrives as text; anything but "0" or "false" means no paper
                            // remains, so the image and blanks are cleared, submit is disabled and
                            // class analysis may be offered. Otherwise the next paper loads.
                            if (!"0".equals(data.data.finished) && !"false".equals(data.data.finished)) {
                                tvNodata.setVisibility(View.VISIBLE);
                                if (!TextUtils.isEmpty(data.msg)) {
                                    tvNodata.setText(data.msg);
                                }
                                layoutContent.setVisibility(View.GONE);
                                btnSubmit.setEnabled(false);
                                if (emptys != null) {
                                    emptys.clear();
                                }
                                if (adapter != null) {
                                    adapter.notifyDataSetChanged();
                                }
                                if (data.data.analysisClass) {
                                    new AnalyseDialog2(context, data.data.className, data.data.studentNotUpload, data.data.studentCorrected, new AnalyseDialog2.MyClickListener() {
                                        @Override
                                        public void onClick() {
                                            postAnalyse(test_id, test_paper_id, data.data.classid);
                                        }
                                    });
                                }
                            } else {
                                loadData("", "");
                            }
                        }
                    } else {
                        MyToast.show(context, data.msg);
                    }
                } else {
                    MyToast.show(context, "数据出错");
                }
            }

            @Override
            public void onFailure(String msg) {
                LoadingDialog.hide();
                MyToast.show(context, msg);
            }
        });
    }

    /**
     * 加载数据
     */
    private void loadData(String mode, String log_id) {
        // Inputs are closed first, since they refer to blanks of the paper being replaced.
        hideKeyboard();
        DataProvider.getQuestionDetail(testid, partitionid, mode, log_id, new DataListener<QuestionDetail>() {
            @Override
            public void onLoading() {
            }

            @Override
            public void onSuccess(final QuestionDetail data) {
                LoadingDialog.hide();
                // State from the previous paper is dropped before the payload is checked, so even
                // a response without data leaves no stale answers or remarks.
                system = null;
                custom = null;
                currentEmpty = 0;
                answers.clear();
                if (data != null && data.data != null) {
                    tvNodata.setVisibility(View.GONE);
                    layoutContent.setVisibility(View.VISIBLE);
                    btnSubmit.setEnabled(true);
                    mData = data;
                    logid = data.data.log.id;
                    previous = data.data.progress.previous;
                    // total comes as text and must be an integer string here.
                    total = Integer.parseInt(data.data.progress.total);
                    markNum = data.data.progress.markNum;
                    // An unmarked paper (finished 0) puts the marker at the front, so
                    // currentMarkNum jumps to markNum; a marked paper keeps the position set by
                    // navigation.
                    if (data.data.log.finished == 0) {
                        currentMarkNum = markNum;
                        finished = false;
                    } else {
                        finished = true;
                    }
                    testid = data.data.log.testid;
                    partitionid = data.data.log.partitionid;
                    studentid = data.data.log.studentid;
                    studentName = data.data.log.studentName;
                    teacherBean = data.data.progress.teacher;
                    // The ImageView is created now, but the view tree is rebuilt only when Glide
                    // delivers the bitmap; until then the old image stays on screen.
                    imageView = new ImageView(context);
                    Glide.with(App.getContext()).load(data.data.log.partition_pic_url).asBitmap().into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                            // The old layer and everything on it, MyButtons included, is removed
                            // before the new one is added.
                            if (layoutImage != null) {
                                layoutImage.removeAllViews();
                                layoutImage = null;
                            }
                            layoutContent.removeAllViews();

                            mBitmap = resource;
                            final int imageWidth = resource.getWidth();
                            final int imageHeight = resource.getHeight();
                            layoutImage = new FrameLayout(context);
                            layoutImage.setBackgroundColor(Color.parseColor("#ff534d"));
                            // The layer takes the bitmap's pixel size and is centred along each
                            // axis where it is smaller than the container. Example: 800x600 in
                            // 1000x1200 is centred both ways, 1200x600 only vertically, 800x1500
                            // only horizontally; the third check exists because the second
                            // assignment overwrites the first.
                            int containerWidth = layoutContent.getWidth();
                            int containerHeight = layoutContent.getHeight();
                            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(imageWidth, imageHeight);
                            if (imageWidth < containerWidth) {
                                layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
                            }
                            if (imageHeight < containerHeight) {
                                layoutParams.gravity = Gravity.CENTER_VERTICAL;
                            }
                            if (imageWidth < containerWidth && imageHeight < containerHeight) {
                                layoutParams.gravity = Gravity.CENTER;
                            }
                            layoutImage.setLayoutParams(layoutParams);
                            layoutContent.addView(layoutImage);
                            imageView.setImageBitmap(resource);
                            layoutImage.addView(imageView);
                            // Pan and zoom act on the image layer, with layoutMain as the host.
                            GestureViewBinder gestureViewBinder = GestureViewBinder.bind(context, layoutMain, layoutImage);
                            gestureViewBinder.setFullGroup(true);
                            // The header shows the paper being marked as markNum + 1 capped at
                            // total: 29 of 30 shows 30/30, and 30 of 30 also shows 30/30.
                            int progress = markNum + 1;
                            if (progress > total) {
                                progress = total;
                            }
                            tvActivityName.setText("进度" + progress + "/" + total
                                    + "  问题卷" + data.data.progress.wrongNum + "  题组" + question_name + "[" + studentName + "]");
                            ArrayList<QuestionDetail.DataBean.LogBean.QuestionsBean> questions = data.data.log.questions;
                            correct_type = data.data.log.correct_type;
                            emptys = new ArrayList<>();
                            answerHtmls.clear();
                            // Mode 1 has no per-blank data: one synthetic blank with index 1 worth
                            // total_score stands for the item. No on-image buttons or defaults are
                            // applied, so answers stays empty until a score is entered.
                            if ("1".equals(correct_type)) {
                                if (questions != null && questions.size() > 0) {
                                    QuestionDetail.DataBean.LogBean.QuestionsBean questionsBean = data.data.log.questions.get(0);

                                    QuestionDetail.DataBean.LogBean.QuestionsBean.EmptysBean bean = questionsBean.new EmptysBean();
                                    bean.questionGroupId = question_name;
                                    bean.questionIndex = questionsBean.index;
                                    bean.index = 1;
                                    bean.score = data.data.log.total_score;
                                    emptys.add(bean);
                                    setListAdapter(emptys);

                                    ArrayList<QuestionDetail.DataBean.LogBean.QuestionsBean.AnswerBean> answer = questionsBean.answer;
                                    if (answer != null) {
                                        for (QuestionDetail.DataBean.LogBean.QuestionsBean.AnswerBean item : answer) {
                                            AnswerHtml answerHtml = new AnswerHtml();
                                            answerHtml.questionIndex = questionsBean.index;
                                            answerHtml.answerIndex = item.index;
                                            answerHtml.answer = item.value;
                                            answerHtmls.add(answerHtml);
                                        }
                                    }
                                }
                            } else if ("2".equals(correct_type)) {
                                if (questions != null && questions.size() > 0) {
                                    QuestionDetail.DataBean.LogBean.QuestionsBean questionsBean = data.data.log.questions.get(0);
                                    // This local list shadows the field, hence
                                    // MainActivity.this.emptys below. Only the first question's
                                    // blanks are used; each is tagged with the group name and
                                    // question index that setScore and submitAnswer match on.
                                    ArrayList<QuestionDetail.DataBean.LogBean.QuestionsBean.EmptysBean> emptys = questionsBean.emptys;
                                    for (QuestionDetail.DataBean.LogBean.QuestionsBean.EmptysBean item : emptys) {
                                        item.questionGroupId = question_name;
                                        item.questionIndex = questionsBean.index;
                                    }
                                    MainActivity.this.emptys.addAll(emptys);
                                    if (MainActivity.this.emptys != null) {
                                        for (QuestionDetail.DataBean.LogBean.QuestionsBean.EmptysBean item : MainActivity.this.emptys) {
                                            QuestionDetail.DataBean.LogBean.QuestionsBean.EmptysBean.ChooseRectsBean choose_rects = item.choose_rects;
                                            // A blank with choose_rects gets a MyButton at that
                                            // rectangle on the new image layer, so this must run
                                            // after layoutImage is rebuilt; its input returns
                                            // through onCheck.
                                            if (choose_rects != null) {
                                                new MyButton(context, context,
                                                        choose_rects.x, choose_rects.y, choose_rects.width, choose_rects.height,
                                                        item.questionIndex, "" + item.index, item.score + "", layoutImage);
                                            }
                                        }
                                    }
                                    setListAdapter(MainActivity.this.emptys);
                                    ArrayList<QuestionDetail.DataBean.LogBean.QuestionsBean.AnswerBean> answer = questionsBean.answer;
                                    if (answer != null) {
                                        for (QuestionDetail.DataBean.LogBean.QuestionsBean.AnswerBean item : answer) {
                                            AnswerHtml answerHtml = new AnswerHtml();
                                            answerHtml.questionIndex = questionsBean.index;
                                            answerHtml.answerIndex = item.index;
                                            answerHtml.answer = item.value;
                                            answerHtmls.add(answerHtml);
                                        }
                                    }
                                    // Defaults follow the habit setting as for event 5. Each
                                    // setScore call advances currentEmpty in modes 2 and 3, so the
                                    // cursor is put back on the first blank afterwards.
                                    if (MainActivity.this.emptys != null) {
                                        String habit = SPUtils.getInstance().getString("habit", "习惯打勾");
                                        if ("习惯打叉".equals(habit)) {
                                            for (QuestionDetail.DataBean.LogBean.QuestionsBean.EmptysBean emptysBean : MainActivity.this.emptys) {
                                                setScore(emptysBean.questionIndex, "" + emptysBean.index, finished ? "" + emptysBean.stu_score : emptysBean.score + "", true);

                                            }
                                        } else {
                                            for (QuestionDetail.DataBean.LogBean.QuestionsBean.EmptysBean emptysBean : MainActivity.this.emptys) {
                                                setScore(emptysBean.questionIndex, "" + emptysBean.index, finished ? "" + emptysBean.stu_score : "0", true);
                                            }
                                        }
                                        currentEmpty = 0;
                                        if (adapter != null) {
                                            adapter.notifyDataSetChanged();
                                            list.setSelection(currentEmpty);
                                        }

                                    }
                                }
                            } else if ("3".equals(correct_type) && questions != null) {
                                // Mode 3 gathers blanks and model answers from every question in
                                // order; buttons and the adapter are built once, after all are
                                // collected.
                                for (QuestionDetail.DataBean.LogBean.QuestionsBean questionsBean : questions) {
                                    ArrayList<QuestionDetail.DataBean.LogBean.QuestionsBean.EmptysBean> emptys = questionsBean.emptys;
                                    for (QuestionDetail.DataBean.LogBean.QuestionsBean.EmptysBean item : emptys) {
                                        item.questionGroupId = question_name;
                                        item.questionIndex = questionsBean.index;
                                    }
                                    MainActivity.this.emptys.addAll(emptys);
                                    ArrayList<QuestionDetail.DataBean.LogBean.QuestionsBean.AnswerBean> answer = questionsBean.answer;
                                    if (answer != null) {
                                        for (QuestionDetail.DataBean.LogBean.QuestionsBean.AnswerBean item : answer) {
                                            AnswerHtml answerHtml = new AnswerHtml();
                                            answerHtml.questionIndex = questionsBean.index;
                                            answerHtml.answerIndex = item.index;
                                            answerHtml.answer = item.value;
                                            answerHtmls.add(answerHtml);
                                        }
                                    }
                                }
                                // Same button placement as mode 2, over the combined list of all
                                // questions.
                                if (MainActivity.this.emptys != null) {
                                    for (QuestionDetail.DataBean.LogBean.QuestionsBean.EmptysBean item : MainActivity.this.emptys) {
                                        QuestionDetail.DataBean.LogBean.QuestionsBean.EmptysBean.ChooseRectsBean choose_rects = item.choose_rects;
                                        if (choose_rects != null) {
                                            new MyButton(context, context,
                                                    choose_rects.x, choose_rects.y, choose_rects.width, choose_rects.height,
                                                    item.questionIndex, "" + item.index, item.score + "", layoutImage);
                                        }
                                    }
                                }
                                setListAdapter(MainActivity.this.emptys);
                                if (MainActivity.this.emptys != null) {
                                    // Same defaults and cursor reset as mode 2.
                                    String habit = SPUtils.getInstance().getString("habit", "习惯打勾");
                                    if ("习惯打叉".equals(habit)) {
                                        for (QuestionDetail.DataBean.LogBean.QuestionsBean.EmptysBean emptysBean : MainActivity.this.emptys) {
                                            setScore(emptysBean.questionIndex, "" + emptysBean.index, finished ? "" + emptysBean.stu_score : emptysBean.score + "", true);

                                        }
                                    } else {
                                        for (QuestionDetail.DataBean.LogBean.QuestionsBean.EmptysBean emptysBean : MainActivity.this.emptys) {
                                            setScore(emptysBean.questionIndex, "" + emptysBean.index, finished ? "" + emptysBean.stu_score : "0", true);
                                        }
                                    }
                                    currentEmpty = 0;
                                    if (adapter != null) {
                                        adapter.notifyDataSetChanged();
                                        list.setSelection(currentEmpty);
                                    }

                                }
                            }
                            // Navigation buttons disabled by previous/next are re-enabled only
                            // here or when the load fails.
                            btnPrevious.setEnabled(true);
                            btnAfter.setEnabled(true);

                            // Opens the inline input on the first blank so scoring can start at
                            // once; mode 2 waits for a tap on a blank.
                            if (emptys != null && emptys.size() > currentEmpty) {
                                currentEmptyBean = emptys.get(currentEmpty);
                                keyboardCode = SPUtils.getInstance().getInt("keyboard", 3);
                                if (keyboardCode == 3) {
                                    setStepKeyboard(currentEmptyBean.score, currentEmptyBean.questionIndex, "" + currentEmptyBean.index);
                                } else if (keyboardCode == 1) {
                                    setNumberKeyboard(currentEmptyBean.questionIndex, "" + currentEmptyBean.index, currentEmptyBean.score);
                                }
                            }
                        }
                    });
                } else {
                    // A response without data shows the server message in place of the paper and
                    // clears the blank list; mData and logid keep the previous paper's values.
                    tvNodata.setVisibility(View.VISIBLE);
                    if (!TextUtils.isEmpty(data.msg)) {
                        tvNodata.setText(data.msg);
                    }
                    layoutContent.setVisibility(View.GONE);
                    btnSubmit.setEnabled(false);
                    btnPrevious.setEnabled(true);
                    btnAfter.setEnabled(true);
                    if (emptys != null) {
                        emptys.clear();
                    }
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                    MyToast.show(context, "数据出错");
                }
            }

            @Override
            public void onFailure(String msg) {
                // On failure the message replaces the paper, then getQuestionDetail2 fetches
                // progress alone so the header still shows counts; that header uses markNum
                // without the +1 applied on success.
                LoadingDialog.hide();
                tvNodata.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(msg)) {
                    tvNodata.setText(msg);
                }
                layoutContent.setVisibility(View.GONE);
                btnSubmit.setEnabled(false);
                btnPrevious.setEnabled(true);
                btnAfter.setEnabled(true);
                if (emptys != null) {
                    emptys.clear();
                }
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
                MyToast.show(context, msg);
                DataProvider.getQuestionDetail2(testid, partitionid, "", "", new DataListener<QuestionDetail2>() {
                    @Override
                    public void onLoading() {
                    }

                    @Override
                    public void onSuccess(QuestionDetail2 data) {
                        if (data != null && data.data != null && data.data.progress != null) {
                            QuestionDetail2.DataBean.ProgressBean progress = data.data.progress;
                            tvActivityName.setText("进度" + progress.markNum + "/" + progress.total + "  问题卷" + progress.wrongNum);
                        }
                    }

                    @Override
                    public void onFailure(String msg) {
                    }
                });
            }
        });
    }

    /**
     * 分析
     */
    private void postAnalyse(String test_id, String test_paper_id, String class_id) {
        // Asks the server to analyse the class; only when editing a marked paper does success get
        // its own text, otherwise the server's message is shown.
        DataProvider.analysisClass(test_id, test_paper_id, class_id, new DataListener<BaseBean>() {
            @Override
            public void onLoading() {
            }

            @Override
            public void onSuccess(BaseBean data) {
                LoadingDialog.hide();
                if (data != null) {
                    if (data.success && finished) {
                        MyToast.show(context, "分析成功，要继续阅卷请点击刷新按钮");
                    } else {
                        MyToast.show(context, data.msg + "");
                    }
                } else {
                    MyToast.show(context, "分析失败，返回数据为空");
                }
            }

            @Override
            public void onFailure(String msg) {
                LoadingDialog.hide();
            }
        });
    }

    @Override
    public void onCheck(String questionIndex, String emptyIndex, String score) {
        setScore(questionIndex, emptyIndex, score, false);
    }

    @Override
    public void onWrite(String questionIndex, String emptyIndex, String score) {
        setScore(questionIndex, emptyIndex, score, true);
    }

    @Override
    public void onFinishWrite() {
        Dialog loadingDialog = LoadingDialog.getDialog();
        if (loadingDialog == null || !loadingDialog.isShowing()) {
            submitAnswer();
            LoadingDialog.show(context);
        }
    }

    @Override
    public void onCancel() {
        layoutContent.refreshDrawableState();
        layoutContent.invalidate();
    }

    @Override
    protected void onDestroy() {
        // Calls clearTeacherPartition when the screen is destroyed; its result is ignored.
        super.onDestroy();
        DataProvider.clearTeacherPartition(new DataListener() {
            @Override
            public void onLoading() {
            }

            @Override
            public void onSuccess(Object data) {

            }

            @Override
            public void onFailure(String msg) {

            }
        });

    }

    /**
     * 设置数字键盘
     */
    private void setNumberKeyboard(String questionIndex, String emptyIndex, float score) {
        // Replaces any open input with a keyboard bound to one blank; the title is "本空" for a
        // single blank, otherwise question-blank such as "3-2".
        hideKeyboard();
        String title = "本空";
        if (emptys.size() > 1) {
            title = questionIndex + "-" + emptyIndex;
        }
        baseKeyboard = new NumberKeyBoard(context, title, questionIndex, emptyIndex, score, new AbstractKeyboardListener() {
            @Override
            public void onClickHide() {
                super.onClickHide();
                hideKeyboard();
            }

            @Override
            public void onClickDot(String questionIndex, String emptyIndex, String score) {
                super.onClickDot(questionIndex, emptyIndex, score);
                setScore(questionIndex, emptyIndex, score, true);
            }

            @Override
            public void onClickDelete(String questionIndex, String emptyIndex, String score) {
                super.onClickDelete(questionIndex, emptyIndex, score);
                setScore(questionIndex, emptyIndex, score, true);
            }

            @Override
            public void onClickNumber(String questionIndex, String emptyIndex, String score) {
                super.onClickNumber(questionIndex, emptyIndex, score);
                setScore(questionIndex, emptyIndex, score, true);
            }

            @Override
            public void onClickNext() {
                super.onClickNext();
                if (adapter != null) {
                    if (currentEmpty < adapter.getCount() - 1) {
                        currentEmpty = currentEmpty + 1;
                    } else {
                        currentEmpty = adapter.getCount() - 1;
                    }
                    currentEmptyBean = (QuestionDetail.DataBean.LogBean.QuestionsBean.EmptysBean) adapter.getItem(currentEmpty);
                    if (currentEmptyBean != null) {
                        setNumberKeyboard(currentEmptyBean.questionIndex, "" + currentEmptyBean.index, currentEmptyBean.score);
                    }
                    adapter.notifyDataSetChanged();
                    list.setSelection(currentEmpty);
                }
            }

            @Override
            public void onSubmit() {
                super.onSubmit();
                hideKeyboard();
                LoadingDialog.show(context);
                submitAnswer();
            }
        });
        // The label reads "下一空" while later blanks exist and "提交" on the last; with 3 blanks,
        // positions 0 and 1 get "下一空".
        if (currentEmpty < adapter.getCount() - 1) {
            baseKeyboard.setNextBtnStat("下一空");
        } else {
            baseKeyboard.setNextBtnStat("提交");
        }
        // Fixed at 250x200 dp; never dragged, it docks bottom-right with 60 dp clearance,
        // otherwise the saved margins place it with no gravity.
        int width = ConvertUtils.dp2px(250);
        int height = ConvertUtils.dp2px(200);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(width, height);
        if (topMargin == 0 && leftMargin == 0) {
            layoutParams.gravity = Gravity.RIGHT | Gravity.BOTTOM;
            layoutParams.rightMargin = ConvertUtils.dp2px(60);
        } else {
            layoutParams.gravity = Gravity.NO_GRAVITY;
            layoutParams.topMargin = topMargin;
            layoutParams.leftMargin = leftMargin;
        }
        baseKeyboard.setLayoutParams(layoutParams);
        layoutKeyboard.addView(baseKeyboard);
        layoutKeyboard.setVisibility(View.VISIBLE);

        // Any touch on the keyboard starts a drag carrying it as local state, with a long-press
        // vibration forced regardless of system settings; returning true consumes the touch.
        baseKeyboard.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                //不需要拖动的内容，直接传null
                v.startDrag(null, new View.DragShadowBuilder(v), baseKeyboard, 0);
                v.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS, HapticFeedbackConstants.FLAG_IGNORE_GLOBAL_SETTING);
                return true;
            }
        });

        // The container receives the drag: the real keyboard hides while its shadow moves and
        // reappears when the drag ends.
        layoutKeyboard.setOnDragListener(new View.OnDragListener() {
            @Override
            public boolean onDrag(View v, DragEvent event) {
                switch (event.getAction()) {
                    case DragEvent.ACTION_DRAG_STARTED:
                        Log.i(TAG, "开始拖拽");
                        baseKeyboard.setVisibility(View.INVISIBLE);
                        break;
                    case DragEvent.ACTION_DRAG_ENTERED:
                        Log.i(TAG, "拖拽的view进入监听的view时");
                        break;
                    case DragEvent.ACTION_DRAG_EXITED:
                        Log.i(TAG, "拖拽的view离开监听的view时");
                        break;
                    case DragEvent.ACTION_DROP:
                        Log.i(TAG, "释放拖拽的view");
                        int width = ConvertUtils.dp2px(250);
                        int height = ConvertUtils.dp2px(200);
                        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(width, height);
                        // The keyboard is re-added centred on the drop point and the margins are
                        // kept for later keyboards. Example: drop at (600, 500) with a 500x400 px
                        // keyboard gives top 300 and left 350.
                        topMargin = (int) event.getY() - baseKeyboard.getHeight() / 2;
                        leftMargin = (int) event.getX() - baseKeyboard.getWidth() / 2;
                        layoutParams.topMargin = topMargin;
                        layoutParams.leftMargin = leftMargin;
                        layoutKeyboard.removeView(baseKeyboard);
                        layoutKeyboard.addView(baseKeyboard, layoutParams);
                        break;
                    case DragEvent.ACTION_DRAG_ENDED:
                        Log.i(TAG, "结束拖拽");
                        baseKeyboard.setVisibility(View.VISIBLE);
                        break;
                }
                // Returning true for every action, DRAG_STARTED included, keeps this view
                // receiving the rest of the drag.
                return true;
            }
        });

    }

    /**
     * 设置步长键盘
     */
    private void setStepKeyboard(float score, final String questionIndex, final String emptyIndex) {
        // Builds tappable scores from 0 up to the blank's maximum, in steps read from the "step"
        // setting (default "1").
        hideKeyboard();
        final ArrayList<StepData> list = new ArrayList<>();
        float step = Float.parseFloat(SPUtils.getInstance().getString("step", "1"));
        float sumStep = 0;
        // Values below the maximum are listed, then one last entry capped at it. Example: maximum
        // 5, step 2 gives 0.0, 2.0, 4.0, 5.0; maximum 4 gives 0.0, 2.0, 4.0; maximum 0 gives only
        // 0.0. Float concatenation produces the ".0".
        while (sumStep < score) {
            StepData stepData = new StepData();
            stepData.score = sumStep + "";
            stepData.questionIndex = questionIndex;
            stepData.emptyIndex = emptyIndex;
            list.add(stepData);
            sumStep = sumStep + step;
        }
        if (sumStep > score) {
            sumStep = score;
        }
        final StepData stepData = new StepData();
        stepData.score = sumStep + "";
        stepData.questionIndex = questionIndex;
        stepData.emptyIndex = emptyIndex;
        list.add(stepData);
        CommonAdapter<StepData> stepDataAdapter = new CommonAdapter<StepData>(context, list, R.layout.item_step) {
            @Override
            public void convert(ViewHolder holder, final StepData item, int position) {
                TextView tv_step = holder.getView(R.id.tv_step);
                tv_step.setText(item.score);
            }
        };
        scoreList.setAdapter(stepDataAdapter);
        // A tap scores this blank through setScore, which in step mode then moves to the next
        // blank and rebuilds this list for it.
        scoreList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                StepData item = list.get(position);
                setScore(item.questionIndex, item.emptyIndex, item.score, true);
            }
        });
        layoutScoreList.setVisibility(View.VISIBLE);
    }

    /**
     * Drops the number keyboard, empties its container and hides both input areas; every keyboard
     * setup calls this first, so only one inline input shows at a time.
     */
    private void hideKeyboard() {
        baseKeyboard = null;
        layoutKeyboard.removeAllViews();
        layoutKeyboard.setVisibility(View.GONE);
        layoutScoreList.setVisibility(View.GONE);
    }
}
