/*
 * Drives the exam screens against the test server after signing in. One test covers the open-exams
 * list, a pull-to-refresh on it, and then taps on an exam, a paper and a question, with each
 * recorded Intent building the next activity. The other switches to the finished tab. Replies
 * arrive from other threads, so each list check waits until the adapter's count is reached.
 */
package com.rennovio.yesmartmarking.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.rennovio.yesmartmarking.R;
import com.rennovio.yesmartmarking.ServerTestBase;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * From the exam lists through an exam's papers and a paper's questions to the marking screen.
 */
public class ExamListsTest extends ServerTestBase {

    /**
     * Every screen's requests need the session, so sign in first.
     */
    @Before
    public void setUp() {
        signIn();
    }

    /**
     * Builds a new row from the adapter instead of reading a laid-out child, so rows that are off
     * screen work as well.
     */
    private static String text(ListView list, int position, int id) {
        View row = list.getAdapter().getView(position, null, list);
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * Robolectric records started activities instead of launching them; the Intent returned here
     * is passed to buildActivity. The position also serves as the row id.
     */
    private static Intent tap(Activity activity, ListView list, int position) {
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        return shadowOf(activity).getNextStartedActivity();
    }

    /**
     * A single 390 px downward move from y 10 to 400 and then a release, well past the
     * pull-to-refresh threshold.
     */
    private static void pull(ListView list) {
        long now = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 10, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 100, 400, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 100, 400, 0));
    }

    @Test
    public void anExamOpensItsPapersThenAQuestionOpensTheMarkingScreen() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ListView exams = home.findViewById(R.id.list_test);
        waitFor(() -> exams.getAdapter().getCount() == 4);
        // The first exam is at position 1, since the pull header takes position 0.
        assertEquals("2024春季期中考试", text(exams, 1, R.id.tv_name));
        assertEquals("进行中", text(exams, 1, R.id.tv_status));
        pull(exams);
        // Child 0 is the header row, and its first child is the hint text.
        TextView hint = (TextView) ((ViewGroup) exams.getChildAt(0)).getChildAt(0);
        assertEquals("正在刷新", hint.getText().toString());
        // The refresh is finished once the hint goes back to its idle text.
        waitFor(() -> hint.getText().toString().equals("下拉刷新"));

        Intent papers = tap(home, exams, 1);
        // The exam at position 1 passes test_id "1" on to the paper list.
        assertEquals("1", papers.getStringExtra("test_id"));
        TestPaperListActivity paperList = Robolectric.buildActivity(TestPaperListActivity.class, papers).setup().get();
        ListView paperRows = paperList.findViewById(R.id.list);
        waitFor(() -> paperRows.getAdapter().getCount() == 2);

        Intent questions = tap(paperList, paperRows, 0);
        QuestionListActivity questionList = Robolectric.buildActivity(QuestionListActivity.class, questions).setup().get();
        ListView questionRows = questionList.findViewById(R.id.list);
        waitFor(() -> questionRows.getAdapter().getCount() == 3);
        assertEquals("已批0/5", text(questionRows, 1, R.id.tv_status));

        Intent marking = tap(questionList, questionRows, 1);
        // The question tap opens the marking screen with every id it needs, starting at a mark
        // count of 0.
        assertEquals(MainActivity.class.getName(), marking.getComponent().getClassName());
        assertEquals("1", marking.getStringExtra("test_id"));
        assertEquals("11", marking.getStringExtra("test_paper_id"));
        assertEquals("第12题 填空题", marking.getStringExtra("question_name"));
        assertEquals("11", marking.getStringExtra("question_id"));
        assertEquals("102", marking.getStringExtra("partitionid"));
        assertEquals(0, marking.getIntExtra("currentMarkNum", -1));
    }

    @Test
    public void theFinishedTabListsTheFinishedExams() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.tv_done).performClick();
        // Runs the click's queued work on the main looper before waiting for the new list.
        shadowOf(Looper.getMainLooper()).idle();
        ListView exams = home.findViewById(R.id.list_test);
        waitFor(() -> exams.getAdapter().getCount() == 3);
        assertEquals("2023秋季期末考试", text(exams, 1, R.id.tv_name));
        assertEquals("已完成", text(exams, 1, R.id.tv_status));
    }
}
