/*
 * Score-entry keypad that inflates its own key layout, routes key taps through onClick, edits the
 * inherited str and hands the result to a BaseListener along with questionIndex and index. Digit
 * and half-point entries pass through checkInput, which rejects a value above maxScore by undoing
 * the last character and showing a warning through toastTimer. tvToast normally shows the item's
 * maximum and current score. tvSubmit's text, set through setNextBtnStat, decides whether the
 * submit area moves to the next blank or submits.
 */
package com.rennovio.app.keyboardlibrary.keyboards;

import android.content.Context;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.rennovio.app.keyboardlibrary.R;
import com.rennovio.app.keyboardlibrary.listener.BaseListener;

/**
 * 数字键盘
 */

public class NumberKeyBoard extends BaseKeyboard implements View.OnClickListener {
    Button btn1, btn2, btn3, btn4, btn5, btn6, btn7, btn8, btn9, btn0;
    ImageButton tvHide,btnDelete;
    Button btnDot;
    TextView tvToast;
    TextView tvSubmit;
    LinearLayout layoutSubmit;
    private Context context;
    private CountDownTimer toastTimer;
    private BaseListener listener;
    private String questionIndex;
    private String index;
    private float maxScore;
    private String itemIndex;

    public NumberKeyBoard(Context context, String itemIndex, String questionIndex, String index, float maxScore, BaseListener listener) {
        super(context);
        this.context = context;
        this.listener = listener;
        this.questionIndex = questionIndex;
        this.index = index;
        this.maxScore=maxScore;
        this.itemIndex=itemIndex;
        // attachToRoot true makes this view the parent, so the lookups below search the inflated
        // keys.
        View view = LayoutInflater.from(context).inflate(R.layout.keyboard_number, this, true);
        btn1 = view.findViewById(R.id.btn_1);
        btn2 = view.findViewById(R.id.btn_2);
        btn3 = view.findViewById(R.id.btn_3);
        btn4 = view.findViewById(R.id.btn_4);
        btn5 = view.findViewById(R.id.btn_5);
        btn6 = view.findViewById(R.id.btn_6);
        btn7 = view.findViewById(R.id.btn_7);
        btn8 = view.findViewById(R.id.btn_8);
        btn9 = view.findViewById(R.id.btn_9);
        btn0 = view.findViewById(R.id.btn_0);
        tvHide = view.findViewById(R.id.tv_hide);
        btnDot = view.findViewById(R.id.btn_dot);
        btnDelete = view.findViewById(R.id.btn_delete);
        tvToast=view.findViewById(R.id.tv_toast);
        tvSubmit=view.findViewById(R.id.tv_submit);
        layoutSubmit=view.findViewById(R.id.layout_submit);
        btn1.setOnClickListener(this);
        btn2.setOnClickListener(this);
        btn3.setOnClickListener(this);
        btn4.setOnClickListener(this);
        btn5.setOnClickListener(this);
        btn6.setOnClickListener(this);
        btn7.setOnClickListener(this);
        btn8.setOnClickListener(this);
        btn9.setOnClickListener(this);
        btn0.setOnClickListener(this);
        tvHide.setOnClickListener(this);
        btnDot.setOnClickListener(this);
        btnDelete.setOnClickListener(this);
        layoutSubmit.setOnClickListener(this);
        // A long press clears the whole entry. Returning false leaves the press unconsumed, so
        // releasing it can still deliver a normal click to the delete branch, which finds str
        // empty and reports it empty again.
        btnDelete.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                str="";
                listener.onClickDelete(questionIndex,index,str);
                return false;
            }
        });
        tvToast.setText(itemIndex+"最高:"+maxScore+"分");
        // Ticks every millisecond for two seconds, each tick rewriting the warning in red;
        // onFinish restores the black label with the current score, so any label set during the
        // run is overwritten until it ends.
        toastTimer=new CountDownTimer(2000,1) {
            @Override
            public void onTick(long l) {
                tvToast.setText("不能高于最高分");
                tvToast.setTextColor(Color.parseColor("#fe0000"));

            }

            @Override
            public void onFinish() {
                tvToast.setText(itemIndex+"最高:"+maxScore+"分，当前赋分:"+(TextUtils.isEmpty(str)?"0":str));
                tvToast.setTextColor(Color.parseColor("#000000"));
            }
        };

    }


    @Override
    public void onClick(View view) {
        // Without a listener a key only shows a toast and leaves str untouched.
        if (listener == null) {
            Toast.makeText(context, "未设置键盘监听器", Toast.LENGTH_SHORT).show();
            return;
        }
        int id = view.getId();
        if (id == R.id.btn_1) {
            listener.onClickNumber(questionIndex, index, checkInput(getStr("1")));
        } else if (id == R.id.btn_2) {
            listener.onClickNumber(questionIndex, index, checkInput(getStr("2")));
        } else if (id == R.id.btn_3) {
            listener.onClickNumber(questionIndex, index, checkInput(getStr("3")));
        } else if (id == R.id.btn_4) {
            listener.onClickNumber(questionIndex, index, checkInput(getStr("4")));
        } else if (id == R.id.btn_5) {
            listener.onClickNumber(questionIndex, index, checkInput(getStr("5")));
        } else if (id == R.id.btn_6) {
            listener.onClickNumber(questionIndex, index, checkInput(getStr("6")));
        } else if (id == R.id.btn_7) {
            listener.onClickNumber(questionIndex, index, checkInput(getStr("7")));
        } else if (id == R.id.btn_8) {
            listener.onClickNumber(questionIndex, index, checkInput(getStr("8")));
        } else if (id == R.id.btn_9) {
            listener.onClickNumber(questionIndex, index, checkInput(getStr("9")));
        } else if (id == R.id.btn_0) {
            listener.onClickNumber(questionIndex, index, checkInput(getStr("0")));
        } else if (id == R.id.btn_dot) {
            if(!TextUtils.isEmpty(str)){
                if(str.contains(".")){
                    str=str.substring(0,str.indexOf("."));
                }
                str=str+".5";
            }else {
                str="0.5";
            }
            listener.onClickNumber(questionIndex, index, checkInput(str));
        } else if (id == R.id.btn_delete) {
            // Reports the shortened score and refreshes the label, showing "0" once the entry is
            // empty.
            String score=deleteStr();
            listener.onClickDelete(questionIndex, index,score);
            tvToast.setText(itemIndex+"最高:"+maxScore+"分，当前赋分:"+(TextUtils.isEmpty(score)?"0":score));
        } else if (id == R.id.tv_hide) {
            destroyKeyBoard();
            listener.onClickHide();
        } else if (id == R.id.layout_submit) {
            // The button's text, set by setNextBtnStat, chooses between moving to the next blank
            // and submitting.
            if("下一空".equals(tvSubmit.getText().toString())){
                listener.onClickNext();
            }else {
                listener.onSubmit();
            }
        }
    }

    /**
     * Receives str after the key was applied. Above maxScore the last character is undone and str
     * is returned instead: with a maximum of 10, "1" then "5" gives "15", which is rejected so "1"
     * comes back; with a maximum of 9, "9.5" drops to "9" because deleteStr also strips the bare
     * point.
     */
    private String checkInput(String top){
        if(Float.parseFloat(top)>maxScore){
            toastTimer.start();
            deleteStr();
            tvToast.setText(itemIndex+"最高:"+maxScore+"分，当前赋分:"+(TextUtils.isEmpty(str)?"0":str));
            return str;
        }
        tvToast.setText(itemIndex+"最高:"+maxScore+"分，当前赋分:"+(TextUtils.isEmpty(top)?"0":top));
        return top;
    }

    @Override
    public void setNextBtnStat(String stat) {
        tvSubmit.setText(stat);
    }

    @Override
    public String getNextBtnStat() {
        return tvSubmit.getText().toString();

    }
}
