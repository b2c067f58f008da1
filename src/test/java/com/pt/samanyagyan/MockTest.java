/*
 * Robolectric tests of the mock-test flow against the local server: from category grid to test
 * list to terms, and on to ActMockQuizTabs. That screen shows a timed test as sections in a
 * ViewPager. The tests cover answering, submit scoring per section, review marks, keeping and
 * clearing answers across tabs, dropping a stale section reply, instructions, section switching,
 * the exit dialog, an unknown test and time-out. Test screens are opened through preferences plus
 * an instruction extra. page, text and answer read and drive the section fragments' views, and
 * finishTest answers all five questions and confirms submission.
 */
package com.pt.samanyagyan;

import static com.pt.samanyagyan.Screens.next;
import static com.pt.samanyagyan.Screens.shows;
import static com.pt.samanyagyan.Screens.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.etsy.android.grid.StaggeredGridView;
import com.pt.samanyagyan.activity.ActMockCategoryList;
import com.pt.samanyagyan.activity.ActMockQuizTabs;
import com.pt.samanyagyan.activity.ActMockSubCategoryList;
import com.pt.samanyagyan.activity.ActMockTermsCondition;
import com.pt.samanyagyan.utils.Config;
import com.pt.samanyagyan.utils.PreferenceConnector;

import cn.iwgang.countdownview.CountdownView;

import java.time.Duration;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import androidx.test.platform.app.InstrumentationRegistry;

@RunWith(RobolectricTestRunner.class)
public class MockTest {

    @BeforeClass
    public static void server() throws Exception {
        Screens.startServer();
    }

    /**
     * The test "SSC Mock Test 1" as the terms screen starts it, with its first section shown, in touch mode as on a phone.
     */
    private static ActMockQuizTabs startTest() throws InterruptedException {
        // Touch mode is set before the activity is built, so its views start in it.
        InstrumentationRegistry.getInstrumentation().setInTouchMode(true);
        ActMockQuizTabs tabs = open("51");
        waitUntil(() -> text(page(tabs, 0), R.id.questionText).startsWith("1: What is the capital"));
        return tabs;
    }

    /**
     * The test screen for the mock id of category "5", as the terms screen opens it.
     */
    private static ActMockQuizTabs open(String mockId) {
        // The category and mock ids go through preferences; only the instruction HTML travels as
        // an extra.
        PreferenceConnector.writeString(RuntimeEnvironment.getApplication(), "tag_mock_category_id", "5");
        PreferenceConnector.writeString(RuntimeEnvironment.getApplication(), "tag_mock_mock_id", mockId);
        return Robolectric.buildActivity(ActMockQuizTabs.class,
                new Intent(RuntimeEnvironment.getApplication(), ActMockQuizTabs.class).putExtra(Config.TAG_INSTRUCTION, "<p>Read well</p>")).setup().get();
    }

    private static View page(ActMockQuizTabs tabs, int position) {
        ActMockQuizTabs.ViewPagerAdapter adapter = (ActMockQuizTabs.ViewPagerAdapter) tabs.viewPager.getAdapter();
        // Returns null while the adapter is missing or the position is beyond its count. text
        // turns a null root into "", so waitUntil conditions can poll before the pager is ready.
        return adapter == null || adapter.getCount() <= position ? null : adapter.getItem(position).getView();
    }

    private static String text(View root, int id) {
        return root == null ? "" : ((TextView) root.findViewById(id)).getText().toString();
    }

    private static void answer(View page, int option) {
        // Choosing an option and pressing save-and-next answers one question and moves on.
        page.findViewById(option).performClick();
        page.findViewById(R.id.btnSaveNext).performClick();
    }

    private static void finishTest(ActMockQuizTabs tabs) throws InterruptedException {
        View first = page(tabs, 0);
        // Section one has three questions, and the third has image options. These choices score
        // question 1 right, question 2 wrong and question 3 right.
        answer(first, R.id.radioOptionTwo);
        answer(first, R.id.radioOptionThree);
        answer(first, R.id.radioImageOptionTwo);
        // the last question of a section moves on to the next section
        waitUntil(() -> text(page(tabs, 1), R.id.questionText).startsWith("1: What comes next"));
        View second = page(tabs, 1);
        // Section two's two answers score one right and one wrong. After the last question, the
        // submit dialog appears.
        answer(second, R.id.radioOptionThree);
        answer(second, R.id.radioOptionOne);
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("Are you sure you want to submit Speed test", ((TextView) confirm.findViewById(R.id.lblDialogMsg)).getText().toString());
        // btnExit in this dialog confirms the submission.
        confirm.findViewById(R.id.btnExit).performClick();
    }

    @Test
    public void categoryTestAndTermsLeadToTheTimedTest() throws Exception {
        ActMockCategoryList categories = Robolectric.buildActivity(ActMockCategoryList.class).setup().get();
        StaggeredGridView grid = categories.findViewById(R.id.grid_moc_category_name);
        waitUntil(() -> grid.getAdapter() != null && grid.getChildCount() == 1);
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        ActMockSubCategoryList tests = next(categories, ActMockSubCategoryList.class);
        assertTrue(shows(tests, "SSC Mock Tests"));
        StaggeredGridView testGrid = tests.findViewById(R.id.grid_moc_sub_category);
        // Lets the test grid lay out its children before child 0 is clicked.
        shadowOf(Looper.getMainLooper()).idle();
        testGrid.getChildAt(0).performClick();
        ActMockTermsCondition terms = next(tests, ActMockTermsCondition.class);
        CheckBox accept = terms.findViewById(R.id.checkBoxTermCondition);
        assertEquals("I have read the instructions and accept the terms.", accept.getText().toString());

        // Without acceptance, starting only shows a message and opens nothing.
        terms.findViewById(R.id.btnStartQuiz).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shows(terms, terms.getString(R.string.str_accept_condition)));
        assertEquals(null, shadowOf(terms).getNextStartedActivity());
        accept.setChecked(true);
        terms.findViewById(R.id.btnStartQuiz).performClick();
        ActMockQuizTabs tabs = next(terms, ActMockQuizTabs.class);
        assertTrue(terms.isFinishing());

        waitUntil(() -> text(page(tabs, 0), R.id.questionText).startsWith("1: What is the capital"));
        assertEquals(2, tabs.viewPager.getAdapter().getCount());
        assertEquals("General Awareness", tabs.viewPager.getAdapter().getPageTitle(0));
        long remaining = ((CountdownView) tabs.findViewById(R.id.countDownTimer)).getRemainTime();
        // The timer starts at ten minutes, and the window allows for time already run.
        assertTrue(remaining > 9 * 60 * 1000 && remaining <= 10 * 60 * 1000);
        // Three unanswered matches section one's question count.
        assertEquals("3", ((TextView) tabs.findViewById(R.id.btnNotAnswerCount)).getText().toString());
    }

    @Test
    public void submitScoresEachSectionAndReviewMarksTheAnswers() throws Exception {
        ActMockQuizTabs tabs = startTest();
        finishTest(tabs);
        assertTrue(tabs.IS_QUIZ_SUBMIT);
        View second = page(tabs, 1);
        assertEquals(View.VISIBLE, second.findViewById(R.id.layoutMockResults).getVisibility());
        assertEquals("1", text(second, R.id.txtMockRightAnswerCount));
        assertEquals("1", text(second, R.id.txtMockWrongAnswerCount));
        assertEquals("0", text(second, R.id.txtMockNotAnswerCount));
        // NoQuestionCount is the section's total: 2 here and 3 for section one.
        assertEquals("2", text(second, R.id.txtMockNoQuestionCount));

        tabs.viewPager.setCurrentItem(0);
        View first = page(tabs, 0);
        assertEquals("2", text(first, R.id.txtMockRightAnswerCount));
        assertEquals("1", text(first, R.id.txtMockWrongAnswerCount));
        assertEquals("3", text(first, R.id.txtMockNoQuestionCount));
        // Grid item 1, the wrongly answered second question, uses the red round background.
        assertEquals(R.drawable.btn_mock_red_question_round, shadowOf(tabs.questionGridAdapter.getView(1, null, null)
                .findViewById(R.id.btnQuestionNumber).getBackground()).getCreatedFromResId());

        // Review opens at question 1 and marks its right option two, with the explanation.
        first.findViewById(R.id.btnMockReviewQuiz).performClick();
        assertEquals(View.VISIBLE, first.findViewById(R.id.imgOptionTwoMark).getVisibility());
        assertEquals("New Delhi has been the capital since 1931.", text(first, R.id.txtExplanationShow));
        first.findViewById(R.id.btnReviewNext).performClick();
        // the second question was answered wrong: the choice red, the right option marked
        assertEquals(tabs.getColor(R.color.colorRed), ((ColorDrawable) first.findViewById(R.id.radioOptionThree).getBackground()).getColor());
        assertEquals(View.VISIBLE, first.findViewById(R.id.imgOptionOneMark).getVisibility());
        assertEquals(View.VISIBLE, first.findViewById(R.id.ImageExplanationShow).getVisibility());
        assertEquals(View.VISIBLE, first.findViewById(R.id.linearImageQuestion).getVisibility());
        // past the section's last question, review goes on to the next section
        first.findViewById(R.id.btnReviewNext).performClick();
        // The first press shows question 3; the second goes past the section's end to pager item
        // 1.
        first.findViewById(R.id.btnReviewNext).performClick();
        assertEquals(1, tabs.viewPager.getCurrentItem());
    }

    @Test
    public void answersStayAcrossTabChangesAndClearTakesOneBack() throws Exception {
        ActMockQuizTabs tabs = startTest();
        answer(page(tabs, 0), R.id.radioOptionTwo);
        assertEquals("1", ((TextView) tabs.findViewById(R.id.btnAnswerCount)).getText().toString());
        // Switching tabs loads section two's questions into page 1.
        tabs.viewPager.setCurrentItem(1);
        waitUntil(() -> text(page(tabs, 1), R.id.questionText).startsWith("1: What comes next"));
        // section one's reply, arriving after section two was asked for, is dropped
        tabs.callBackAIOKHttpResonse(new OkHttpClient().newCall(new Request.Builder().url(Config.PRE_URL + Config.GET_MOCK_SECTION_QUIZ)
                .post(new FormBody.Builder().add("category_id", "5").add("mock_id", "51").add("mock_section_id", "511").build()).build())
                .execute().body().string());
        assertTrue(text(page(tabs, 1), R.id.questionText).startsWith("1: What comes next"));
        tabs.viewPager.setCurrentItem(0);
        // Back on tab 0, the earlier answer is counted again, with two still unanswered.
        waitUntil(() -> "1".equals(((TextView) tabs.findViewById(R.id.btnAnswerCount)).getText().toString()));
        assertEquals("2", ((TextView) tabs.findViewById(R.id.btnNotAnswerCount)).getText().toString());

        // the slider grid opens the answered question again, with its choice
        tabs.findViewById(R.id.toolbarShare).performClick();
        // The grid panel opens, and clicking item 0 closes it and reopens question 1 with option
        // two still checked.
        assertEquals(View.VISIBLE, tabs.findViewById(R.id.QuestionsViewLinear).getVisibility());
        assertTrue(tabs.questionGridAdapter.getItem(0) != null);
        tabs.questionGridAdapter.getView(0, null, null).findViewById(R.id.btnQuestionNumber).performClick();
        assertEquals(View.GONE, tabs.findViewById(R.id.QuestionsViewLinear).getVisibility());
        View first = page(tabs, 0);
        assertTrue(text(first, R.id.questionText).startsWith("1: What is the capital"));
        assertTrue(((CompoundButton) first.findViewById(R.id.radioOptionTwo)).isChecked());
        // Clearing unchecks the option and moves the counts back to 0 answered and 3 unanswered.
        first.findViewById(R.id.btnClearAnswer).performClick();
        assertFalse(((CompoundButton) first.findViewById(R.id.radioOptionTwo)).isChecked());
        assertEquals("0", ((TextView) tabs.findViewById(R.id.btnAnswerCount)).getText().toString());
        assertEquals("3", ((TextView) tabs.findViewById(R.id.btnNotAnswerCount)).getText().toString());
        // the cleared answer is not scored
        first.findViewById(R.id.btnSubmitExam).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnExit).performClick();
        // Submitting right after clearing scores section one as 0 right and 3 unanswered.
        assertEquals("0", text(first, R.id.txtMockRightAnswerCount));
        assertEquals("3", text(first, R.id.txtMockNotAnswerCount));
    }

    @Test
    public void instructionsSectionButtonsAndExitBeforeSubmit() throws Exception {
        ActMockQuizTabs tabs = startTest();
        View first = page(tabs, 0);
        // The instruction panel relabels save-and-next as BACK, and pressing it returns to the
        // questions.
        tabs.findViewById(R.id.txtInstruction).performClick();
        assertEquals(View.VISIBLE, first.findViewById(R.id.LinearInstruction).getVisibility());
        assertEquals("BACK", text(first, R.id.btnSaveNext));
        first.findViewById(R.id.btnSaveNext).performClick();
        assertEquals(View.GONE, first.findViewById(R.id.LinearInstruction).getVisibility());
        assertEquals(View.VISIBLE, first.findViewById(R.id.linearMainMockQuiz).getVisibility());

        RecyclerView sections = first.findViewById(R.id.recyclerSectionView);
        waitUntil(() -> sections.findViewHolderForAdapterPosition(1) != null);
        // Choosing section two in the list loads its questions into page 0 itself.
        sections.findViewHolderForAdapterPosition(1).itemView.performClick();
        waitUntil(() -> text(page(tabs, 0), R.id.questionText).startsWith("1: What comes next"));

        // Back before submitting asks for confirmation, and confirming finishes the screen.
        tabs.onBackPressed();
        Dialog exit = ShadowDialog.getLatestDialog();
        assertTrue(exit.isShowing());
        exit.findViewById(R.id.btnExit).performClick();
        assertTrue(tabs.isFinishing());
    }

    @Test
    public void anUnknownTestShowsTheServerMessageAndStartsNoTimer() throws Exception {
        // Mock id 99 has no test, so the server's message shows and the timer stays at 0.
        ActMockQuizTabs tabs = open("99");
        waitUntil(() -> "No mock test 99".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, ((CountdownView) tabs.findViewById(R.id.countDownTimer)).getRemainTime());
    }

    @Test
    public void timeOutSubmitsTheTest() throws Exception {
        ActMockQuizTabs tabs = startTest();
        answer(page(tabs, 0), R.id.radioOptionOne);
        // Eleven minutes passes the ten-minute timer. Confirming the time-out submits, with option
        // one wrong for question 1 and two questions unanswered.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(11));
        Dialog timeOut = ShadowDialog.getLatestDialog();
        assertTrue(timeOut.isShowing());
        timeOut.findViewById(R.id.btnTimeOutOk).performClick();
        assertTrue(tabs.IS_QUIZ_SUBMIT);
        View first = page(tabs, 0);
        assertEquals(View.VISIBLE, first.findViewById(R.id.layoutMockResults).getVisibility());
        assertEquals("0", text(first, R.id.txtMockRightAnswerCount));
        assertEquals("1", text(first, R.id.txtMockWrongAnswerCount));
        assertEquals("2", text(first, R.id.txtMockNotAnswerCount));
    }
}
