/*
 * Collects handwritten scores for the blanks of one question, one blank at a time, in a dialog
 * built around a handwriting math widget. init sets up the widget, which then reports pen activity
 * and recognition back to this class. Each recognition end reports the value through
 * KeyboardListener.onWrite and starts a 100 ms Timer whose ticks reach the Handler. Once the pen
 * has been idle for over 700 ms, the Handler checks the number against the current blank's score
 * and then rejects it, advances or finishes. The previous and next buttons move between blanks
 * directly, and onStop tears everything down and reports onCancel.
 */
package com.rennovio.yesmartmarking.ui.widget;

import android.app.Activity;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.LogUtils;
import com.evtatec.atk.core.CaptureInfo;
import com.evtatec.atk.math.widget.MathWidget;
import com.evtatec.atk.math.widget.MathWidgetApi;
import com.rennovio.yesmartmarking.R;
import com.rennovio.yesmartmarking.common.utils.MyNumberUtil;
import com.rennovio.yesmartmarking.data.bean.QuestionDetail;
import com.rennovio.yesmartmarking.module.myscript.MyCertificate;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

public class KeyboardDialog extends BaseDialog implements MathWidgetApi.OnConfigureListener, MathWidgetApi.OnRecognitionListener, MathWidgetApi.OnPenListener{


    @BindView(R.id.math_widget)
    MathWidget widget;
    @BindView(R.id.tv_toast)
    TextView tvToast;
    @BindView(R.id.tv_status)
    TextView tvStatus;
    private Activity context;
    public KeyboardListener listener;
    private ArrayList<QuestionDetail.DataBean.LogBean.QuestionsBean.EmptysBean> emptys;
    private String questionIndex;
    /**
     * Position of the current blank, counted from 1, so blank n is emptys.get(n - 1).
     */
    private int index;
    @BindView(R.id.layout_empty)
    LinearLayout layoutEmpty;
    /**
     * Always emptys.get(index - 1), and it must be reassigned whenever index changes, since the
     * score check and the status line read it.
     */
    private QuestionDetail.DataBean.LogBean.QuestionsBean.EmptysBean currentEmpty;
    /**
     * The polling Timer and its task are started in onRecognitionEnd and cancelled and nulled
     * wherever polling stops, so both are null when no poll is running.
     */
    private Timer timer;
    private TimerTask timerTask;
    /**
     * Created in the constructor, so messages sent from the Timer thread are handled on this
     * thread's looper, where the views and the widget are touched.
     */
    private Handler handler;
    /**
     * Time of the latest pen down, move or up, or recognition end, which the Handler compares with
     * the clock to detect an idle pen.
     */
    private long up_time;
    /**
     * Latest recognized LaTeX with each backslash doubled, or "" when nothing was recognized.
     */
    private String str;

    public KeyboardDialog(@NonNull Activity context, String questionIndex, int index, ArrayList<QuestionDetail.DataBean.LogBean.QuestionsBean.EmptysBean> emptys, KeyboardListener listener) {
        super(context);
        this.setContentView(R.layout.dialog_keyboard);
        this.setCanceledOnTouchOutside(true);
        ButterKnife.bind(this);
        this.context = context;
        this.listener = listener;
        this.emptys = emptys;
        this.questionIndex = questionIndex;
        this.index = index;
        // Throws if index is outside 1..emptys.size(), and index 1 selects the first blank.
        currentEmpty = this.emptys.get(index - 1);
        tvStatus.setText("进度" + index + "/" + this.emptys.size() + "   本空总分" + currentEmpty.score);
        // Runs after ButterKnife.bind because it uses the bound widget.
        init();
        // With only one blank there is nowhere to move, so the layout_empty row is hidden.
        if (this.emptys != null && this.emptys.size() < 2) {
            layoutEmpty.setVisibility(View.GONE);
        }
        // Receives a message every 100 ms while polling, but each tick does nothing until the pen
        // has been idle for over 700 ms. After recognition ends at time t, up_time is t, so the
        // first tick past t + 700, about the eighth, acts.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // Act only once the pen has been idle for a while
                if ((System.currentTimeMillis() - up_time) > 700) {
                    // For a numeric result there are three outcomes. Above the blank's maximum it
                    // is rejected and cleared. On the last blank the dialog finishes and closes.
                    // Otherwise it moves on to the next blank and stops the polling, so the same
                    // value is not taken for the blanks after it.
                    if (MyNumberUtil.isFloat(str)){
                        // Example: with a blank score of 5 and a recognized "6", 6 > 5, so the
                        // hint shows for 2 s, the ink is cleared, the blank is reported as "" and
                        // polling stops; "5" would pass.
                        if (Float.parseFloat(str) > currentEmpty.score) {
                            // Ticks every millisecond for 2 s to keep the hint visible, then hides
                            // it.
                            CountDownTimer timer = new CountDownTimer(2000, 1) {
                                @Override
                                public void onTick(long millisUntilFinished) {
                                    tvToast.setVisibility(View.VISIBLE);
                                    tvToast.setText("本填空最高" + currentEmpty.score + "分");
                                }

                                @Override
                                public void onFinish() {
                                    tvToast.setVisibility(View.GONE);
                                }
                            };
                            timer.start();
                            widget.clear(false);
                            if (listener != null) {
                                listener.onWrite(questionIndex, KeyboardDialog.this.index + "", "");
                            }
                            if (KeyboardDialog.this.timer != null) {
                                KeyboardDialog.this.timer.cancel();
                                KeyboardDialog.this.timer = null;
                            }
                            if (timerTask != null) {
                                timerTask.cancel();
                                timerTask = null;
                            }
                        } else if (KeyboardDialog.this.index >= KeyboardDialog.this.emptys.size()) {
                            widget.release();
                            if (listener != null) {
                                listener.onFinishWrite();
                            }
                            KeyboardDialog.this.cancel();
                        } else {
                            widget.clear(false);
                            // Advances, e.g. from blank 2 to 3, and currentEmpty and the status
                            // line follow the new index.
                            KeyboardDialog.this.index++;
                            currentEmpty = KeyboardDialog.this.emptys.get(KeyboardDialog.this.index - 1);
                            tvStatus.setText("进度" + KeyboardDialog.this.index + "/" + KeyboardDialog.this.emptys.size() + "   本空总分" + currentEmpty.score);
                            if (KeyboardDialog.this.timer != null) {
                                KeyboardDialog.this.timer.cancel();
                                KeyboardDialog.this.timer = null;
                            }
                            if (timerTask != null) {
                                timerTask.cancel();
                                timerTask = null;
                            }
                        }
                    }else {
                        // A non-numeric or empty result clears the ink, reports the blank as ""
                        // and stops polling.
                        if (widget != null){
                            widget.clear(false);
                        }
                        if (listener != null) {
                            listener.onWrite(questionIndex, KeyboardDialog.this.index + "", "");
                        }
                        if (KeyboardDialog.this.timer != null) {
                            KeyboardDialog.this.timer.cancel();
                            KeyboardDialog.this.timer = null;
                        }
                        if (timerTask != null) {
                            timerTask.cancel();
                            timerTask = null;
                        }
                    }

                }
            }
        };
    }

    /**
     * Back cancels the dialog, which runs onStop. Previous and next move one blank within
     * 1..emptys.size(), clear the ink and report the new blank's stored stu_score; at either end
     * the click does nothing.
     */
    @OnClick({R.id.iv_back, R.id.btn_previous_empty, R.id.btn_after_empty})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                this.cancel();
                break;
            case R.id.btn_previous_empty:
                if (index > 1) {
                    widget.clear(false);
                    index--;
                    currentEmpty = emptys.get(index - 1);
                    tvStatus.setText("进度" + index + "/" + emptys.size() + "   本空总分" + currentEmpty.score);
                    if (listener != null) {
                        listener.onWrite(questionIndex, index + "", currentEmpty.stu_score + "");
                    }
                }
                break;
            case R.id.btn_after_empty:
                if (index < emptys.size()) {
                    widget.clear(false);
                    index++;
                    currentEmpty = emptys.get(index - 1);
                    tvStatus.setText("进度" + index + "/" + emptys.size() + "   本空总分" + currentEmpty.score);
                    if (listener != null) {
                        listener.onWrite(questionIndex, index + "", currentEmpty.stu_score + "");
                    }
                }
                break;
        }
    }

    /**
     * Attaches this dialog as the widget's listener and configures it for math. If the certificate
     * is rejected it returns early, leaving the widget without listeners or configuration, so
     * nothing is recognized.
     */
    private void init() {
        // Register the certificate
        if (!widget.registerCertificate(MyCertificate.getBytes())) {
            LogUtils.e("Invalid certificate");
            return;
        }
        // Add handlers and listeners

        widget.setOnConfigureListener(this);
        widget.setOnRecognitionListener(this);
        widget.setOnPenListener(this);
        widget.setBaselineColor(0);
        widget.setInkColor(Color.parseColor("#ff534d"));
        widget.setBeautificationOption(MathWidgetApi.RecognitionBeautification.BeautifyDisabled);
        // The resource search path points inside the app's own package file, at
        // assets/resources/conf.
        widget.addSearchDir("zip://" + context.getPackageCodePath() + "!/assets/resources/conf");
        // Use the math engine with the standard style.
        widget.configure("math", "standard");
    }

    @Override
    public void onConfigureBegin(MathWidgetApi api) {
        LogUtils.i("======onConfigureBegin======");

    }

    /**
     * On a failed configuration only the engine's error string is logged, and the dialog stays
     * open.
     */
    @Override
    public void onConfigureEnd(MathWidgetApi api, boolean success) {
        LogUtils.i("======onConfigureEnd======");
        if (!success) {
            String msg = api.getErrorString();
            LogUtils.e("Unable to configure the Math Widget: " + msg);
        }
    }

    /**
     * Each pen event moves up_time forward, so continued writing keeps postponing the Handler's
     * action until the pen rests for over 700 ms.
     */
    @Override
    public void onPenDown(MathWidgetApi api, CaptureInfo ci) {
        up_time = System.currentTimeMillis();
    }

    /**
     * An aborted stroke leaves up_time unchanged.
     */
    @Override
    public void onPenAbort(MathWidgetApi mathWidgetApi) {

    }

    @Override
    public void onPenUp(MathWidgetApi api, CaptureInfo ci) {
        up_time = System.currentTimeMillis();
    }

    @Override
    public void onPenMove(MathWidgetApi api, CaptureInfo ci) {
        up_time = System.currentTimeMillis();
    }

    @Override
    public void onRecognitionBegin(MathWidgetApi api) {
        LogUtils.i("======onRecognitionBegin======");

    }

    /**
     * Reports each recognition at once and restarts idle polling, and the Handler later decides
     * whether to reject, advance or finish.
     */
    @Override
    public void onRecognitionEnd(MathWidgetApi api) {
        String latex = api.getResultAsLaTeX();
        if (latex.length() > 0) {
            // Doubles every backslash, since the regex matches one backslash and the replacement
            // writes two, so a LaTeX \frac is kept as \\frac.
            str = latex.replaceAll("\\\\", "\\\\\\\\");
        } else {
            str = "";
        }
        LogUtils.i("======onRecognitionEnd======>" + str);
        if (listener != null) {
            // A number such as "3.5" is reported as the score, and anything else re-sends the
            // blank's stored stu_score.
            if (MyNumberUtil.isFloat(str)){
                listener.onWrite(questionIndex, index + "", str);
            }else {
                listener.onWrite(questionIndex, index + "", currentEmpty.stu_score + "");
            }
        }
        // Any earlier poll is stopped first, so only one Timer ticks at a time.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }
        timer = new Timer();
        timerTask = new TimerTask() {
            @Override
            public void run() {
                handler.sendEmptyMessage(0);
            }
        };
        // The first tick comes at once and then every 100 ms, and up_time is reset so the 700 ms
        // idle wait starts from this recognition.
        timer.schedule(timerTask, 0, 100);
        up_time = System.currentTimeMillis();
    }

    /**
     * Runs when the dialog closes: it detaches the widget listeners, releases the widget, stops
     * polling and drops the Handler before telling the listener.
     */
    @Override
    protected void onStop() {
        super.onStop();
        widget.setOnRecognitionListener(null);
        widget.setOnConfigureListener(null);
        widget.release();
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }
        handler = null;
        listener.onCancel();
    }

    /**
     * onWrite gets the question, the blank's 1-based index as a string and a score string, where
     * "" means cleared. onFinishWrite follows acceptance of the last blank, and onCancel comes
     * from onStop.
     */
    public interface KeyboardListener {

        void onWrite(String questionIndex, String emptyIndex, String score);

        void onFinishWrite();

        void onCancel();
    }
}
