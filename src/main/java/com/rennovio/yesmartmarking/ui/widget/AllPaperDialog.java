/*
 * Shows a student's whole answer sheet as a vertical stack of page images loaded with Glide, one
 * ImageView per URL in the detail's log. The dialog is displayed in the constructor, before the
 * images are added, and closes on the back button or a touch outside.
 */
package com.rennovio.yesmartmarking.ui.widget;

import android.app.Activity;
import android.app.Dialog;
import android.support.annotation.NonNull;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.rennovio.yesmartmarking.R;
import com.rennovio.yesmartmarking.data.bean.QuestionDetail;

/**
 * 学生的整张试卷：log里的每页图片
 */
public class AllPaperDialog extends Dialog {
    @BindView(R.id.layout_pages)
    LinearLayout layoutPages;

    public AllPaperDialog(@NonNull Activity context, QuestionDetail questionDetail) {
        super(context, R.style.transparent_dialog);
        setContentView(R.layout.dialog_all_paper);
        ButterKnife.bind(this);
        setCanceledOnTouchOutside(true);
        show();
        // Any missing link in this chain leaves the dialog open but empty rather than throwing.
        if (questionDetail == null || questionDetail.data == null || questionDetail.data.log == null
                || questionDetail.data.log.paper_pic_urls == null) {
            return;
        }
        for (String url : questionDetail.data.log.paper_pic_urls) {
            ImageView imageView = new ImageView(context);
            // With adjustViewBounds, full width and wrap-content height, each page scales to the
            // dialog's width and keeps its aspect ratio.
            imageView.setAdjustViewBounds(true);
            layoutPages.addView(imageView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            Glide.with(context).load(url).into(imageView);
        }
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        cancel();
    }
}
