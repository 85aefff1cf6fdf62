/*
 * Exercises the marking screen, opened with the extras the question list sends, after signing in
 * against the test server. It covers prefilled scores, the step list, tick buttons on the answer
 * image, the number keyboard, submitting with remarks, the last paper with its class analysis,
 * moving between papers, problem papers, sharpening and rotating the image, model answers, the
 * whole paper, and the handwriting pad. Scores are read from the adapter's items, not from the
 * rows. Dialogs come from ShadowDialog's latest dialog, and stored results from server.answer.
 */
package com.rennovio.yesmartmarking.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.blankj.utilcode.util.SPUtils;
import com.rennovio.yesmartmarking.R;
import com.rennovio.yesmartmarking.ServerTestBase;
import com.rennovio.yesmartmarking.data.bean.QuestionDetail;
import com.rennovio.yesmartmarking.data.bean.StepData;
import com.rennovio.yesmartmarking.ui.widget.AnalyseDialog2;
import com.rennovio.yesmartmarking.ui.widget.KeyboardDialog;
import com.rennovio.yesmartmarking.ui.widget.MyButton;
import com.rennovio.yesmartmarking.ui.widget.RecordDialog;
import com.rennovio.yesmartmarking.ui.widget.RemarkDialog;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;

/**
 * The marking screen as the question list opens it, against the marking-server stand-in.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainActivityTest extends ServerTestBase {
    /**
     * Kept so tearDown can destroy the activity; set to null when a test has already destroyed it.
     */
    private ActivityController<MainActivity> controller;
    private MainActivity activity;
    private ListView list;

    @Before
    public void setUp() {
        signIn();
    }

    @After
    public void tearDown() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
    }

    /** Opens the type-2 question 102 (four blanks: 2, 2, 3, 3 points) of paper 11 in exam 1. */
    private void open(String partitionid, String questionName) {
        // Builds the same extras the question list puts on its Intent; only the partition and the
        // question name vary between tests.
        Intent intent = new Intent()
                .putExtra("test_id", "1")
                .putExtra("test_paper_id", "11")
                .putExtra("question_name", questionName)
                .putExtra("question_id", "11")
                .putExtra("partitionid", partitionid)
                .putExtra("currentMarkNum", 0);
        controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
        activity = controller.get();
        list = activity.findViewById(R.id.list);
        // Waits until the paper's blanks have arrived from the server.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
    }

    /**
     * The title text holds the progress, the problem-paper count, the group and, in brackets, the
     * student.
     */
    private String header() {
        return ((TextView) activity.findViewById(R.id.tv_activity_name)).getText().toString();
    }

    /**
     * Each adapter item is one blank, and stu_score is the score it currently holds.
     */
    private float stuScore(int position) {
        return ((QuestionDetail.DataBean.LogBean.QuestionsBean.EmptysBean) list.getAdapter().getItem(position)).stu_score;
    }

    @Test
    public void loadsThePaperWithItsProgressAndPrefillsTheBlanksByHabit() {
        open("102", "第12题");
        assertEquals(4, list.getAdapter().getCount());
        assertTrue(header(), header().startsWith("进度1/5  问题卷0  题组第12题["));
        for (int i = 0; i < 4; i++) {
            assertEquals(0f, stuScore(i), 0f);
        }
        // the step list (the default keyboard) is open on the first blank: 0, 1, 2
        ListView steps = activity.findViewById(R.id.score_list);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.layout_score_list).getVisibility());
        assertEquals(3, steps.getAdapter().getCount());
        // the answer image is fitted whole into the area below the top bar and left of the side panel, centred
        View image = activity.layoutContent.getChildAt(0);
        // The fit is applied after layout, so wait until the scale has moved away from 1.
        waitFor(() -> image.getScaleX() != 1f);
        View area = activity.layoutContent;
        assertTrue(image.getWidth() * image.getScaleX() <= area.getWidth() && image.getHeight() * image.getScaleY() <= area.getHeight());
        // Scaling pivots on the view's centre by default, so only the left edge plus translation
        // decides where the centre lands.
        assertEquals(area.getWidth() / 2f, image.getLeft() + image.getTranslationX() + image.getWidth() / 2f, 1f);
        assertEquals(area.getHeight() / 2f, image.getTop() + image.getTranslationY() + image.getHeight() / 2f, 1f);

        // Under the cross habit, a refresh prefills every blank with its full score: 2 for the
        // first and 3 for the fourth.
        SPUtils.getInstance().put("habit", "习惯打叉");
        click(R.id.btn_refresh);
        waitFor(() -> stuScore(0) == 2f);
        assertEquals(3f, stuScore(3), 0f);
    }

    /**
     * Clicks the screen's view of that id (list rows reuse some ids, so they are left out), then
     * lets ButterKnife's debouncing take the next click.
     */
    private void click(int id) {
        find(activity.layoutRoot, id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Depth-first search that never enters an AdapterView, so a row reusing the id is not
     * returned; returns null when nothing matches.
     */
    private static View find(View view, int id) {
        if (view.getId() == id) {
            return view;
        }
        if (view instanceof ViewGroup && !(view instanceof AdapterView)) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), id);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Returns the index-th MyButton among the image frame's direct children in child order;
     * found++ compares before it increments, so index 0 is the first button.
     */
    private MyButton button(int index) {
        FrameLayout image = (FrameLayout) activity.layoutContent.getChildAt(0);
        int found = 0;
        for (int i = 0; i < image.getChildCount(); i++) {
            if (image.getChildAt(i) instanceof MyButton && found++ == index) {
                return (MyButton) image.getChildAt(i);
            }
        }
        throw new AssertionError("no button " + index);
    }

    /**
     * Sends only a down event, then runs anything it posted with a delay of up to 200 ms.
     */
    private void tap(View view) {
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
    }

    @Test
    public void aTickButtonGivesTheBlankFullMarksAndASecondTapTakesThemBack() {
        open("102", "第12题");
        // Button 1 belongs to the second blank, worth 2.
        tap(button(1));
        assertEquals(2f, stuScore(1), 0f);
        tap(button(1));
        assertEquals(0f, stuScore(1), 0f);

        // under the cross habit, a blank marked wrong from the list shows a cross that a tap takes back
        SPUtils.getInstance().put("habit", "习惯打叉");
        click(R.id.tv_all_wrong);
        // Tapping the cross gives the blank back its full 2 points.
        tap(button(1));
        assertEquals(2f, stuScore(1), 0f);
    }

    @Test
    public void theNumberKeyboardRefusesAScoreOverTheBlanksMaximumAndMovesOn() {
        // Keyboard setting 1 opens the number keyboard instead of the step list.
        SPUtils.getInstance().put("keyboard", 1);
        open("102", "第12题");
        FrameLayout keyboard = activity.findViewById(R.id.layout_keyboard);
        assertEquals("下一空", ((TextView) keyboard.findViewById(R.id.tv_submit)).getText().toString());
        // 3 is over the first blank's 2 points, so the score stays 0 and the warning shows.
        keyboard.findViewById(R.id.btn_3).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0f, stuScore(0), 0f);
        assertEquals("不能高于最高分", ((TextView) keyboard.findViewById(R.id.tv_toast)).getText().toString());
        // Pressing 1 and then the dot gives 1.5, so the dot adds half a point; delete then takes
        // it away again.
        keyboard.findViewById(R.id.btn_1).performClick();
        keyboard.findViewById(R.id.btn_dot).performClick();
        assertEquals(1.5f, stuScore(0), 0f);
        keyboard.findViewById(R.id.btn_delete).performClick();
        assertEquals(1f, stuScore(0), 0f);
        // Submit moves on to the next blank; the keyboard is looked up again before pressing 2,
        // which lands on the second blank.
        keyboard.findViewById(R.id.layout_submit).performClick();
        keyboard = activity.findViewById(R.id.layout_keyboard);
        keyboard.findViewById(R.id.btn_2).performClick();
        assertEquals(2f, stuScore(1), 0f);
    }

    @Test
    public void theStepListOffersStepsUpToTheBlanksScore() {
        // With a step of 2, the third blank's 3 points give three steps, the last being the full
        // 3.0.
        SPUtils.getInstance().put("step", "2");
        open("102", "第12题");
        // Choosing row 2 puts the step list on the third blank.
        list.performItemClick(null, 2, 2);
        ListView steps = activity.findViewById(R.id.score_list);
        assertEquals(3, steps.getAdapter().getCount());
        assertEquals("3.0", ((StepData) steps.getAdapter().getItem(2)).score);
        steps.performItemClick(null, 2, 2);
        assertEquals(3f, stuScore(2), 0f);
        assertEquals(3, ((ListView) activity.findViewById(R.id.score_list)).getAdapter().getCount());
    }

    @Test
    public void submitStoresTheBlanksScoresAndTheRemarkThenLoadsTheNextPaper() {
        open("102", "第12题");
        click(R.id.btn_all_right);
        click(R.id.btn_remark);
        RemarkDialog remark = (RemarkDialog) ShadowDialog.getLatestDialog();
        ((ListView) remark.findViewById(R.id.listView)).performItemClick(null, 1, 1);
        ((EditText) remark.findViewById(R.id.edit)).setText("字迹清楚");
        remark.findViewById(R.id.btn_submit_remark).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        click(R.id.btn_submit);
        waitFor(() -> header().startsWith("进度2/5"));
        JsonObject stored = server.answer("10201");
        // Only 2 points are stored; under key 12, blank 1 holds 2 and blank 4 holds 0.
        assertEquals(2f, stored.get("total_score").getAsFloat(), 0f);
        assertEquals(2f, stored.getAsJsonObject("scores").getAsJsonObject("12").get("1").getAsFloat(), 0f);
        assertEquals(0f, stored.getAsJsonObject("scores").getAsJsonObject("12").get("4").getAsFloat(), 0f);
        assertEquals("[\"2\"]", stored.getAsJsonObject("feedback").get("system").toString());
        assertEquals("字迹清楚", stored.getAsJsonObject("feedback").get("custom").getAsString());

        // editing the paper without opening the remark dialog keeps its remarks
        click(R.id.btn_previous);
        waitFor(() -> stuScore(0) == 2f);
        // The tap adds the second blank's 2 points, so the total becomes 4.
        tap(button(1));
        click(R.id.btn_submit);
        waitFor(() -> server.answer("10201").get("total_score").getAsFloat() == 4f);
        stored = server.answer("10201");
        assertEquals("[\"2\"]", stored.getAsJsonObject("feedback").get("system").toString());
        assertEquals("字迹清楚", stored.getAsJsonObject("feedback").get("custom").getAsString());
    }

    @Test
    public void theLastPaperShowsAllDoneAndOffersTheClassAnalysis() {
        // This question has two papers and 10 points, so the step list offers 0 to 10: eleven
        // steps.
        open("311", "第20题");
        ListView steps = activity.findViewById(R.id.score_list);
        assertEquals(11, steps.getAdapter().getCount());
        steps.performItemClick(null, 10, 10);
        click(R.id.btn_submit);
        waitFor(() -> header().startsWith("进度2/2"));
        assertEquals(10f, server.answer("31101").get("total_score").getAsFloat(), 0f);
        // After the last paper, a second submit finds nothing left: the no-data text shows, submit
        // is disabled and the class-analysis dialog opens.
        click(R.id.btn_submit);
        waitFor(() -> activity.tvNodata.getVisibility() == View.VISIBLE);
        assertEquals("本题已全部批完", activity.tvNodata.getText().toString());
        assertFalse(activity.btnSubmit.isEnabled());
        Dialog analyse = ShadowDialog.getLatestDialog();
        assertTrue(analyse instanceof AnalyseDialog2);
        analyse.findViewById(R.id.btn_confirm).performClick();
        // Confirming the analysis ends in a toast that names the class.
        waitFor(() -> toast() != null && toast().startsWith("初三(1)班"));

        // nothing is left to hand out: the server's message, and the header from the progress alone
        click(R.id.btn_refresh);
        waitFor(() -> header().equals("进度2/2  问题卷0"));
        assertEquals("本题已全部批完", activity.tvNodata.getText().toString());
    }

    @Test
    public void previousAndNextMoveThroughTheMarkedPapersAndTheRecordListReopensOne() {
        open("103", "第13-14题");
        // Full marks on every blank stores a total of 14 for this paper.
        click(R.id.tv_all_right);
        click(R.id.btn_submit);

        waitFor(() -> header().startsWith("进度2/5") && header().endsWith("[李四]"));
        assertEquals(14f, server.answer("10301").get("total_score").getAsFloat(), 0f);

        click(R.id.btn_previous);
        waitFor(() -> header().endsWith("[张三]"));
        // Back on the previous paper, the stored full marks load again: 4 on the first blank and 3
        // on the fourth.
        assertEquals(4f, stuScore(0), 0f);
        assertEquals(3f, stuScore(3), 0f);
        click(R.id.btn_after);
        waitFor(() -> header().endsWith("[李四]"));
        // The next paper is still unmarked.
        assertEquals(0f, stuScore(0), 0f);

        click(R.id.btn_marking_record);
        RecordDialog record = (RecordDialog) ShadowDialog.getLatestDialog();
        ListView records = record.findViewById(R.id.listview);
        waitFor(() -> records.getAdapter() != null);
        // Only one paper has been marked so far, so the record list has one row, and opening it
        // returns to that paper.
        assertEquals(1, records.getAdapter().getCount());
        records.performItemClick(records.getAdapter().getView(0, null, records), 0, 0);
        waitFor(() -> header().endsWith("[张三]"));
        assertEquals(4f, stuScore(1), 0f);
    }

    @Test
    public void aProblemPaperNeedsAReasonAndLeavesTheQueue() {
        open("102", "第12题");
        click(R.id.btn_marking);
        Dialog problem = ShadowDialog.getLatestDialog();
        // An empty reason is refused with a toast, and the dialog stays open.
        problem.findViewById(R.id.btn_submit).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("请填写原因", toast());
        assertTrue(problem.isShowing());
        ((EditText) problem.findViewById(R.id.edit_content)).setText("图片不清楚");
        problem.findViewById(R.id.btn_submit).performClick();
        // The problem count rises to 1 while progress stays at 1/5, and the next paper is shown.
        waitFor(() -> header().startsWith("进度1/5  问题卷1") && header().endsWith("[李四]"));
        assertTrue(server.answer("10201").get("problem").getAsBoolean());
        assertEquals("图片不清楚", server.answer("10201").get("problemComment").getAsString());

        // leaving the screen releases the paper it holds
        controller.pause().stop().destroy();
        controller = null;
        // The paper on screen when the activity closed no longer has a holder.
        waitFor(() -> server.answer("10202").get("heldBy").isJsonNull());
    }

    @Test
    public void sharpenShowsASharpenedImageAndASecondTapTheOriginal() {
        open("102", "第12题");
        FrameLayout frame = (FrameLayout) activity.layoutContent.getChildAt(0);
        ImageView image = (ImageView) frame.getChildAt(0);
        Bitmap original = ((BitmapDrawable) image.getDrawable()).getBitmap();
        click(R.id.iv_light);
        Bitmap sharp = ((BitmapDrawable) image.getDrawable()).getBitmap();
        // The sharpened bitmap keeps some pixels and changes others.
        assertEquals(original.getPixel(10, 10), sharp.getPixel(10, 10));
        assertEquals(original.getPixel(150, 100), sharp.getPixel(150, 100));
        assertNotEquals(original.getPixel(39, 100), sharp.getPixel(39, 100));
        assertNotEquals(original.getPixel(40, 100), sharp.getPixel(40, 100));
        click(R.id.iv_light);
        // The second tap puts back the very same bitmap object rather than a new copy.
        assertSame(original, ((BitmapDrawable) image.getDrawable()).getBitmap());

        click(R.id.iv_revolve);
        // Rotation turns the whole frame, buttons included, by 90 degrees.
        assertEquals(90f, frame.getRotation(), 0f);
    }

    @Test
    public void modelAnswersAndTheWholePaperOpen() {
        open("102", "第12题");
        click(R.id.btn_answer);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(AnswerActivity.class.getName(), intent.getComponent().getClassName());
        // Model answers open in AnswerActivity, built here from the recorded Intent.
        AnswerActivity answers = Robolectric.buildActivity(AnswerActivity.class, intent).setup().get();
        ListView rows = answers.findViewById(R.id.list);
        assertEquals(2, rows.getAdapter().getCount());
        View row = rows.getAdapter().getView(1, null, rows);
        assertEquals("第12题 答案2", ((TextView) row.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("(3) 12 (4) √3", ((TextView) row.findViewById(R.id.tv_answer)).getText().toString().trim());

        click(R.id.btn_all_paper);
        LinearLayout pages = ShadowDialog.getLatestDialog().findViewById(R.id.layout_pages);
        assertEquals(2, pages.getChildCount());
        // The second page's image arrives later, so wait for its drawable.
        waitFor(() -> ((ImageView) pages.getChildAt(1)).getDrawable() != null);
    }

    @Test
    public void theHandwritingPadOpensLockedAndStepsThroughTheBlanks() {
        // Keyboard setting 2 selects the handwriting pad.
        SPUtils.getInstance().put("keyboard", 2);
        open("102", "第12题");
        // Choosing a blank opens the pad as a dialog.
        list.performItemClick(null, 0, 0);
        KeyboardDialog pad = (KeyboardDialog) ShadowDialog.getLatestDialog();
        assertTrue(pad.isShowing());
        // the licence refusal: KeyboardDialog logs "Invalid certificate" as an error
        assertTrue(ShadowLog.getLogs().stream().anyMatch(log -> log.type == Log.ERROR && log.tag.equals("KeyboardDialog")));
        TextView status = pad.findViewById(R.id.tv_status);
        // The status shows blank 1 of 4 with 2.0 points; the next-blank button moves it to 2 of 4,
        // also 2.0.
        assertEquals("进度1/4   本空总分2.0", status.getText().toString());
        pad.findViewById(R.id.btn_after_empty).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("进度2/4   本空总分2.0", status.getText().toString());
        // The back button closes the pad.
        pad.findViewById(R.id.iv_back).performClick();
        assertFalse(pad.isShowing());
    }
}
