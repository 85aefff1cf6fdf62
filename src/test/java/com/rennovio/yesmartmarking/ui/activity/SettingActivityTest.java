/*
 * Follows the path from the marking screen to the settings screen. MainActivity loads one
 * question, the intent its more button would start is captured, and SettingActivity is built from
 * that intent. The settings choices are then checked on the MainActivity instance that stays alive
 * underneath, both right after each click and once it restarts.
 */
package com.rennovio.yesmartmarking.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.rennovio.yesmartmarking.R;
import com.rennovio.yesmartmarking.ServerTestBase;
import com.rennovio.yesmartmarking.data.bean.QuestionDetail;
import com.rennovio.yesmartmarking.data.bean.StepData;
import com.rennovio.yesmartmarking.ui.widget.HorizontalListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

/**
 * The settings screen as the marking screen's more button opens it.
 */
public class SettingActivityTest extends ServerTestBase {

    /**
     * Casts the adapter item, so it throws ClassCastException if the blank list holds any other
     * row type.
     */
    private static float stuScore(ListView list, int position) {
        return ((QuestionDetail.DataBean.LogBean.QuestionsBean.EmptysBean) list.getAdapter().getItem(position)).stu_score;
    }

    @Test
    public void habitKeyboardAndStepChoicesReachTheMarkingScreenAndMyWorkShowsTheCount() throws Exception {
        signIn();
        Intent open = new Intent().putExtra("test_id", "1").putExtra("test_paper_id", "11")
                .putExtra("question_name", "第12题").putExtra("question_id", "11").putExtra("partitionid", "102");
        ActivityController<MainActivity> marking = Robolectric.buildActivity(MainActivity.class, open).setup();
        MainActivity main = marking.get();
        ListView blanks = main.findViewById(R.id.list);
        waitFor(() -> blanks.getAdapter() != null && blanks.getAdapter().getCount() == 4);
        main.btnMore.performClick();
        // Robolectric records started activities without launching them, so this intent is reused
        // to build each settings screen below.
        Intent more = shadowOf(main).getNextStartedActivity();
        marking.pause().stop();

        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class, more).setup().get();
        assertNotNull(settings.findViewById(R.id.btn_habit_right));
        TextView markNum = settings.findViewById(R.id.tv_mark_num);
        TextView spendTime = settings.findViewById(R.id.tv_spend_time);
        waitFor(() -> spendTime.getText().toString().startsWith("总用时：00:00:"));
        assertEquals("我已批改：0题", markNum.getText().toString());

        settings.findViewById(R.id.btn_habit_wrong).performClick();
        // These scores are checked with no looper idle after the click, so the habit choice must
        // rewrite the blank scores synchronously.
        assertEquals(2f, stuScore(blanks, 0), 0f);
        assertEquals(3f, stuScore(blanks, 3), 0f);

        settings.findViewById(R.id.btn_number_keyboard).performClick();
        assertEquals(View.GONE, settings.findViewById(R.id.layout_step).getVisibility());
        settings.findViewById(R.id.btn_step).performClick();
        HorizontalListView steps = settings.findViewById(R.id.list_horizontal);
        steps.performItemClick(steps.getChildAt(1), 1, 1);
        shadowOf(Looper.getMainLooper()).idle();

        // leaving the settings before My Work's reply comes
        ShadowLog.clear();
        // Holding server's monitor delays any reply built under that same lock until this screen
        // has been destroyed. Clearing ShadowLog first keeps the wait below to this request's log.
        synchronized (server) {
            Robolectric.buildActivity(SettingActivity.class, more).setup().pause().stop().destroy();
        }
        waitFor(() -> ShadowLog.getLogs().stream().anyMatch(log -> log.msg.contains("接口返回的数据")));
        // Once the reply is logged, the sleep and idle let any callback it posts to the main
        // looper run against the destroyed screen.
        Thread.sleep(100);
        shadowOf(Looper.getMainLooper()).idle();

        // back on the marking screen the blank the habit change left current (3 points) offers 0, 2, 3
        marking.restart().resume();
        assertEquals(View.VISIBLE, main.layoutScoreList.getVisibility());
        assertEquals(3, main.scoreList.getAdapter().getCount());
        assertEquals("2.0", ((StepData) main.scoreList.getAdapter().getItem(1)).score);
        marking.pause().stop().destroy();
    }
}
