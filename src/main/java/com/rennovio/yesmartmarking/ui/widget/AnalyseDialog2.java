/*
 * The same confirmation dialog, with its text replaced by the class's upload and marking counts.
 */
package com.rennovio.yesmartmarking.ui.widget;

import android.app.Activity;
import android.support.annotation.NonNull;

/**
 * 本题已全部批完时询问是否分析该班级，并显示该班级的上传和批改情况
 */
public class AnalyseDialog2 extends AnalyseDialog {

    public AnalyseDialog2(@NonNull Activity context, String className, int studentNotUpload, int studentCorrected, MyClickListener listener) {
        super(context, listener);
        // For example, className 三班 with 30 corrected and 2 not uploaded gives
        // 三班已批改30份，未上传2人，是否分析该班级？ tvContent is already bound by the parent constructor.
        tvContent.setText(className + "已批改" + studentCorrected + "份，未上传" + studentNotUpload + "人，是否分析该班级？");
    }
}
