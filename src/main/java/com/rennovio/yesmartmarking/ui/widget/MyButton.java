/*
 * An image overlay placed at given pixel coordinates in a parent layout, used to mark one blank of
 * a question by tapping. Each tap toggles a mark icon in a separately added 100 px image and
 * reports a score through OnCheckListener, and the saved "habit" preference sets what the marks
 * mean. EventBus events with code 4 carrying a BtnStatus set the mark from outside without
 * reporting. Registration happens in the constructor and ends when the view leaves the window.
 */
package com.rennovio.yesmartmarking.ui.widget;

import android.content.Context;
import android.os.Handler;
import android.support.annotation.Keep;
import android.support.v7.widget.AppCompatImageView;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.blankj.utilcode.util.SPUtils;
import com.rennovio.yesmartmarking.R;
import com.rennovio.yesmartmarking.app.App;
import com.rennovio.yesmartmarking.module.eventbus.BaseEvent;
import com.rennovio.yesmartmarking.module.eventbus.BtnStatus;

import de.greenrobot.event.EventBus;

public class MyButton extends AppCompatImageView implements View.OnTouchListener{

    private Context context;
    /**
     * True while the habit's own mark is shown, the right icon in the default habit and the wrong
     * icon otherwise.
     */
    private boolean check;
    public OnCheckListener listener;
    private String questionIndex;
    private String id;
    private String score;
    private ImageView innerImage;

    /**
     * The margins are FrameLayout.LayoutParams, so placement assumes a FrameLayout parent, and
     * both this view and the inner image are added to viewGroup.
     */
    public MyButton(Context context,OnCheckListener listener,int x,int y,int width,int height,String questionIndex,String id,String score,ViewGroup viewGroup) {
        super(context);
        this.context = context;
        this.listener = listener;
        this.questionIndex = questionIndex;
        this.id = id;
        this.score = score;
        EventBus.getDefault().register(this);
        this.setOnTouchListener(this);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(width,height);
        layoutParams.gravity = Gravity.TOP | Gravity.LEFT;
        layoutParams.leftMargin = x;
        layoutParams.topMargin = y;
        this.setLayoutParams(layoutParams);
        viewGroup.addView(this);
        innerImage = new ImageView(context);
        FrameLayout.LayoutParams layoutParams1 = new FrameLayout.LayoutParams(100,100);
        layoutParams1.gravity = Gravity.TOP | Gravity.LEFT;
        // Centers the 100x100 image on the button: x=200 and width=300 give leftMargin
        // 200+150-50=300, so the image spans 300..400 around the center 350.
        layoutParams1.leftMargin = x + width / 2 - 50;
        layoutParams1.topMargin = y + height / 2 - 50;
        innerImage.setLayoutParams(layoutParams1);
        viewGroup.addView(innerImage);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Every touch event posts a check 150 ms later, and onClick runs only if App.isMove is
        // false by then. Returning false leaves the touch unconsumed.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!App.isMove){
                    onClick();
                }
            }
        },150);
        return false;
    }


    /**
     * Toggles the mark. With the default habit the first tap shows the right icon and reports the
     * full score, and the second clears it and reports "0". With any other habit the first tap
     * shows the wrong icon and reports "0", and the second clears it and reports the full score.
     */
    public void onClick() {
        String question_habit = SPUtils.getInstance()
                .getString("habit", "习惯打勾");
        if (!check) {
            if ("习惯打勾".equals(question_habit)) {
                innerImage.setImageDrawable(context.getResources().getDrawable(R.mipmap.right));
                listener.onCheck(questionIndex, id, score);
            } else {
                innerImage.setImageDrawable(context.getResources().getDrawable(R.mipmap.wrong));
                listener.onCheck(questionIndex, id, "0");
            }

        } else {
            if ("习惯打勾".equals(question_habit)) {
                innerImage.setImageDrawable(null);
                listener.onCheck(questionIndex, id, "0");
            } else {
                innerImage.setImageDrawable(null);
                listener.onCheck(questionIndex, id, score);
            }

        }
        check = !check;
    }



    @Keep
    public void onEventMainThread(BaseEvent event) {
        switch (event.code) {
            case 4:
                BtnStatus btnStatus = (BtnStatus) event.t;
                // Only the button whose "questionIndex-id" matches, e.g. "3-2", reacts.
                if ((questionIndex + "-" + id).equals(btnStatus.question_empty_index)) {
                    String question_habit = SPUtils.getInstance()
                            .getString("habit", "习惯打勾");
                    // Sets the icon and check without calling the listener. Statuses 1 and 0 give
                    // the states a tap would, according to the habit, while status 2 shows
                    // half_right with check false, so the next tap acts as a first tap.
                    switch (btnStatus.status) {
                        case 1:
                            if ("习惯打勾".equals(question_habit)) {
                                innerImage.setImageDrawable(context.getResources().getDrawable(R.mipmap.right));
                                check = true;
                            } else {
                                innerImage.setImageDrawable(null);
                                check = false;
                            }
                            break;
                        case 0:
                            if ("习惯打勾".equals(question_habit)) {
                                innerImage.setImageDrawable(null);
                                check = false;
                            } else {
                                innerImage.setImageDrawable(context.getResources().getDrawable(R.mipmap.wrong));
                                check = true;
                            }
                            break;
                        case 2:
                            innerImage.setImageDrawable(context.getResources().getDrawable(R.mipmap.half_right));
                            check = false;
                            break;
                    }
                }
                break;
        }
    }
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Unregisters from EventBus so the detached view stops receiving events.
        EventBus.getDefault().unregister(this);
    }

    public interface OnCheckListener {

        void onCheck(String questionIndex, String empty_id, String score);
    }

}
