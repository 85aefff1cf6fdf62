/*
 * Keeps the typed score as text in str and edits it one key at a time, each edit method returning
 * the new str for the caller to report. Subclasses read and reset str directly and override the
 * next-button accessors, which do nothing here.
 */
package com.rennovio.app.keyboardlibrary.keyboards;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

/**
 * 键盘的基类
 */

public class BaseKeyboard extends LinearLayout {
    public String str = "";

    public BaseKeyboard(Context context) {
        super(context);
    }

    public BaseKeyboard(Context context,@Nullable AttributeSet attrs) {
        super(context,attrs);
    }
    public BaseKeyboard(Context context,@Nullable AttributeSet attrs,int defStyle) {
        super(context,attrs,defStyle);
    }

    /**
     * Drops the last character; if that leaves a trailing point, every "." is stripped, so "3.5"
     * becomes "3" rather than "3.". Empty or null input yields "".
     */
    public String deleteStr(){
        if(TextUtils.isEmpty(str)||str.length()<=0){
            str= "";
        }else {
            str=str.substring(0,str.length()-1);
            if(str.endsWith(".")){
                str=str.replace(".","");
            }
        }
        return str;
    }



    /**
     * Adds a point to non-empty input that has none, or whose part after its last point holds an
     * operator sign, e.g. "1.5+2" becomes "1.5+2.".
     */
    public String getDotStr(){
        if(!TextUtils.isEmpty(str)){
            if (!str.contains(".")) {
                str=str+".";
            } else {
                String strFloat=str.substring(str.lastIndexOf("."),str.length());
                if(!TextUtils.isEmpty(strFloat)){
                    if(strFloat.contains("+")||strFloat.contains("-")||strFloat.contains("×")||strFloat.contains("÷")||strFloat.contains("=")){
                        str=str+".";
                    }
                }
            }
        }
        return str;
    }

    /**
     * A lone "0" is replaced, so "0" then "5" gives "5"; after a point only one decimal digit is
     * taken, so "3." plus "7" gives "3.7" but "3.7" ignores further digits.
     */
    public String getStr(String digit) {

        if ("0".equals(str)) {
            str =digit;
        } else if (str.contains(".")) {
            String strFloat=str.substring(str.lastIndexOf("."),str.length());
            if (!TextUtils.isEmpty(strFloat)&&strFloat.length() < 2) {
                str=str+digit;
            }
        }else {
            str=str+digit;
        }
        return str;
    }


    //消除键盘
    public void destroyKeyBoard(){
        this.setVisibility(GONE);
    }

    public String getNextBtnStat(){
        return null;
    }

    public void setNextBtnStat(String stat){
    }

    //消费所有触摸事件，使其不会传递到下层的视图
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return true;
    }
}
