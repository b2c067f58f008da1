/*
 * Robolectric tests of the home screen and the quiz flow, run against a local server started once
 * per class. The home tests check the rows, which rows are hidden, the screen each row and card
 * opens, how the screen handles replies lacking their lists, and the offline snackbar. The quiz
 * tests go from category to subcategory to quiz, then check MainQuizLayout's scoring, colours, tap
 * blocking, previous/next bounds, review padding, speech and server messages. The quiz helper
 * builds MainQuizLayout straight from intent extras with two History subcategories, and sounds
 * registers the two answer sounds before each test.
 */
package com.pt.samanyagyan;

import static com.pt.samanyagyan.Screens.next;
import static com.pt.samanyagyan.Screens.replyWithout;
import static com.pt.samanyagyan.Screens.row;
import static com.pt.samanyagyan.Screens.shows;
import static com.pt.samanyagyan.Screens.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.etsy.android.grid.StaggeredGridView;
import com.pt.samanyagyan.activity.ActCapsuleCategoryList;
import com.pt.samanyagyan.activity.ActHome;
import com.pt.samanyagyan.activity.ActMockCategoryList;
import com.pt.samanyagyan.activity.ActMockSubCategoryList;
import com.pt.samanyagyan.activity.ActOneLineSubCategoryList;
import com.pt.samanyagyan.activity.ActQuizCategoryList;
import com.pt.samanyagyan.activity.ActSingleLineCategoryList;
import com.pt.samanyagyan.activity.CapsuleList;
import com.pt.samanyagyan.activity.MainQuizLayout;
import com.pt.samanyagyan.activity.SubCategoryList;
import com.pt.samanyagyan.model.SubCategoryModel;
import com.pt.samanyagyan.utils.Config;
import com.pt.samanyagyan.utils.PreferenceConnector;

import java.time.Duration;
import java.util.ArrayList;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class HomeQuizTest {

    @BeforeClass
    public static void server() throws Exception {
        Screens.startServer();
    }

    @Before
    public void sounds() {
        // host set-up: Robolectric's MediaPlayer plays only registered sources
        for (int sound : new int[]{R.raw.correct, R.raw.wrong}) {
            // The URI joins the package name with the raw resource id. MediaInfo(1000, 0) gives a
            // 1000 ms duration and no preparation delay.
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://com.pt.samanyagyan/" + sound),
                    new ShadowMediaPlayer.MediaInfo(1000, 0));
        }
    }


    @Test
    public void homeShowsItsRowsAndOpensEachByItsTab() throws Exception {
        ActHome home = Robolectric.buildActivity(ActHome.class).setup().get();
        RecyclerView list = home.findViewById(R.id.recyclerHomeContent);
        waitUntil(() -> list.getAdapter() != null);
        // The server's home reply gives six rows, and row 0 is Indian History.
        assertEquals(6, list.getAdapter().getItemCount());
        assertEquals("Indian History", ((TextView) row(list, 0).findViewById(R.id.txtHeaderHome)).getText().toString());
        // "Science Notes" is not seen "show"
        assertEquals(View.GONE, row(list, 3).getVisibility());
        // Row 2 is visible, unlike the hidden row 3.
        assertEquals(View.VISIBLE, row(list, 2).getVisibility());

        // Indexed by row position. The null slots are rows 1 and 3, which the loop skips.
        Class<?>[] byTab = {SubCategoryList.class, null, CapsuleList.class, null, ActMockSubCategoryList.class, ActOneLineSubCategoryList.class};
        for (int position : new int[]{0, 2, 4, 5}) {
            row(list, position).performClick();
            // getNextStartedActivity removes the intent it returns, so each pass sees only its own
            // click's intent.
            Intent intent = shadowOf(home).getNextStartedActivity();
            assertEquals(byTab[position].getName(), intent.getComponent().getClassName());
        }
        // After all four clicks, the stored category_name still matches the first row.
        assertEquals("Indian History", PreferenceConnector.readString(home, "category_name", ""));

        // Cards and screens are paired by index.
        int[] cards = {R.id.card_view_quiz_inner, R.id.card_view_capsule, R.id.card_view_mock_test, R.id.linear_single_line};
        Class<?>[] lists = {ActQuizCategoryList.class, ActCapsuleCategoryList.class, ActMockCategoryList.class, ActSingleLineCategoryList.class};
        for (int i = 0; i < cards.length; i++) {
            home.findViewById(cards[i]).performClick();
            assertEquals(lists[i].getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void categoriesWithoutTheirListsAreStillListed() throws Exception {
        ActHome home = Robolectric.buildActivity(ActHome.class).setup().get();
        RecyclerView list = home.findViewById(R.id.recyclerHomeContent);
        waitUntil(() -> list.getAdapter() != null);
        // The home callback is fed a reply without its subcategory, capsule and oneline lists, and
        // the list then counts 12 items.
        home.callBackAIOKHttpResonse(replyWithout(Config.GET_HOME_DETAILS, "subcategory", "capsule", "oneline"));
        assertEquals(12, list.getAdapter().getItemCount());

        ActQuizCategoryList categories = Robolectric.buildActivity(ActQuizCategoryList.class).setup().get();
        StaggeredGridView grid = categories.findViewById(R.id.grid_category_items);
        waitUntil(() -> grid.getAdapter() != null);
        // The same check on quiz categories: four entries remain without "subcategory".
        categories.callBackAIOKHttpResonse(replyWithout(Config.GET_CATEGORY, "subcategory"));
        assertEquals(4, grid.getAdapter().getCount());
    }

    @Test
    public void homeOfflineShowsTheSnackbar() {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // The network must be cleared before the activity is built, so that it finds no connection
        // when it starts.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        ActHome home = Robolectric.buildActivity(ActHome.class).setup().get();
        assertTrue(shows(home, "Internet Connection Unavailable"));
    }

    @Test
    public void quizCategoryOpensItsSubcategoriesOnlyWhenItIsAQuiz() throws Exception {
        ActQuizCategoryList categories = Robolectric.buildActivity(ActQuizCategoryList.class).setup().get();
        StaggeredGridView grid = categories.findViewById(R.id.grid_category_items);
        waitUntil(() -> grid.getAdapter() != null);
        waitUntil(() -> grid.getAdapter() != null && grid.getChildCount() == 2);
        // "Geography" has is_quiz "0"
        grid.performItemClick(grid.getChildAt(1), 1, 1);
        assertNull(shadowOf(categories).getNextStartedActivity());
        // Indian History is a quiz, so it opens SubCategoryList with its name as the title.
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        SubCategoryList subcategories = next(categories, SubCategoryList.class);
        assertEquals("Indian History", ((TextView) subcategories.findViewById(R.id.txtShowCategoryName)).getText().toString());
        RecyclerView list = subcategories.findViewById(R.id.recyclerSubCategory);
        assertEquals(2, list.getAdapter().getItemCount());
        row(list, 1).findViewById(R.id.cardCategoryItem).performClick();
        MainQuizLayout quiz = next(subcategories, MainQuizLayout.class);
        // Questions load asynchronously, so the test waits until the quiz layout is visible.
        waitUntil(() -> quiz.findViewById(R.id.layoutQuiz).getVisibility() == View.VISIBLE);
        assertTrue(((TextView) quiz.findViewById(R.id.questionText)).getText().toString().contains("Qutub Minar"));
    }

    /**
     * Two subcategories give positions 0 and 1, the ends that previousAndNextStopAtTheEnds tests.
     */
    private static ArrayList<SubCategoryModel> historySubcategories() {
        ArrayList<SubCategoryModel> list = new ArrayList<>();
        list.add(new SubCategoryModel("11", "Ancient India", "1", "1", ""));
        list.add(new SubCategoryModel("12", "Medieval India", "1", "2", ""));
        return list;
    }

    /**
     * Writes category_id before launch and passes the subcategories, the position and the
     * GONE_THROUGH mode, plus the review list only when one is given. Review mode shows a list
     * instead of the quiz layout, so the wait accepts either.
     */
    private static MainQuizLayout quiz(int position, String goneThrough, ArrayList<String> review) throws InterruptedException {
        PreferenceConnector.writeString(RuntimeEnvironment.getApplication(), "category_id", "1");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainQuizLayout.class)
                .putExtra("SubCategoryQuiz", historySubcategories()).putExtra("SubCategoryPosition", position)
                .putExtra("GONE_THROUGH", goneThrough);
        if (review != null) {
            intent.putExtra("ReviewList", review);
        }
        MainQuizLayout quiz = Robolectric.buildActivity(MainQuizLayout.class, intent).setup().get();
        ListView reviews = quiz.findViewById(R.id.listReviews);
        waitUntil(() -> quiz.findViewById(R.id.layoutQuiz).getVisibility() == View.VISIBLE || reviews.getAdapter() != null);
        return quiz;
    }

    private static int background(View view) {
        // Assumes the view's background is a ColorDrawable; any other drawable throws
        // ClassCastException.
        return ((ColorDrawable) view.getBackground()).getColor();
    }

    @Test
    public void quizScoresEachAnswerAndShowsTheResults() throws Exception {
        MainQuizLayout quiz = quiz(0, "", null);
        TextView question = quiz.findViewById(R.id.questionText);
        // Each question's text starts with its number.
        assertTrue(question.getText().toString().startsWith("1 Which river"));
        RadioButton two = quiz.findViewById(R.id.radioOptionTwo);
        // Option two is right for question 1: it turns green, and after 500 ms of looper time
        // question 2 appears.
        two.performClick();
        assertEquals(quiz.getColor(R.color.colorGreen), background(two));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertTrue(question.getText().toString().startsWith("2 Who founded"));

        // wrong: the choice turns red, the right option green
        RadioButton one = quiz.findViewById(R.id.radioOptionOne);
        one.performClick();
        assertEquals(quiz.getColor(R.color.colorRed), background(one));
        assertEquals(quiz.getColor(R.color.colorGreen), background(quiz.findViewById(R.id.radioOptionThree)));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        // Option one is right for question 3, which gives the totals of two right and one wrong.
        one.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));

        assertEquals(View.VISIBLE, quiz.findViewById(R.id.layoutResults).getVisibility());
        assertEquals("2", ((TextView) quiz.findViewById(R.id.txtRightAnswerCount)).getText().toString());
        assertEquals("1", ((TextView) quiz.findViewById(R.id.txtWrongAnswerCount)).getText().toString());

        // Review carries GONE_THROUGH "REVIEW" and all three answers. Reset sends "RESET1".
        quiz.findViewById(R.id.btnReviewQuiz).performClick();
        Intent review = shadowOf(quiz).getNextStartedActivity();
        assertEquals("REVIEW", review.getStringExtra("GONE_THROUGH"));
        assertEquals(3, ((ArrayList<?>) review.getSerializableExtra("ReviewList")).size());
        quiz.findViewById(R.id.btnResetQuiz).performClick();
        assertEquals("RESET1", shadowOf(quiz).getNextStartedActivity().getStringExtra("GONE_THROUGH"));
    }

    /**
     * A finger's tap: the click comes only from an enabled view.
     */
    private static void tap(View view) {
        // performClick fires even on a disabled view, so real touch events are sent instead. Both
        // use the same time and the point (1, 1). idle() then runs the click the view posts on
        // ACTION_UP.
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 1, 1, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void tapsWhileTheAnswerShowsAreNeitherScoredNorSkipAQuestion() throws Exception {
        MainQuizLayout quiz = quiz(0, "", null);
        RadioButton two = quiz.findViewById(R.id.radioOptionTwo);
        RadioButton one = quiz.findViewById(R.id.radioOptionOne);
        // The first tap answers question 1. The next two come while the answer is showing, and
        // they must neither score nor advance: after 500 ms the quiz is on question 2, not 3.
        tap(two);
        tap(two);
        tap(one);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertTrue(((TextView) quiz.findViewById(R.id.questionText)).getText().toString().startsWith("2 Who founded"));
        // Question 2 still takes a fresh answer, and option one is wrong there.
        tap(one);
        assertEquals(quiz.getColor(R.color.colorRed), background(one));
    }

    @Test
    public void previousAndNextStopAtTheEnds() throws Exception {
        // At position 0, previous only shows a toast, while next starts position 1.
        MainQuizLayout first = quiz(0, "", null);
        first.findViewById(R.id.btnPreviousQuiz).performClick();
        assertEquals("No Previous Data Exists", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(first).getNextStartedActivity());
        first.findViewById(R.id.btnNextQuiz).performClick();
        assertEquals(1, shadowOf(first).getNextStartedActivity().getIntExtra("SubCategoryPosition", -1));

        // At position 1, the last one, the checks are reversed.
        MainQuizLayout last = quiz(1, "NEXT", null);
        last.findViewById(R.id.btnNextQuiz).performClick();
        assertEquals("No Next data Exists", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(last).getNextStartedActivity());
        last.findViewById(R.id.btnPreviousQuiz).performClick();
        assertEquals(0, shadowOf(last).getNextStartedActivity().getIntExtra("SubCategoryPosition", -1));
    }

    @Test
    public void reviewPadsUnansweredQuestionsAndShowsTheCorrectOption() throws Exception {
        // Only one answer is given for three questions. Review pads the rest with "NA", shows each
        // correct option, and colours the right answer "Indus" green.
        ArrayList<String> answered = new ArrayList<>();
        answered.add("Indus");
        MainQuizLayout review = quiz(0, "REVIEW", answered);
        ListView list = review.findViewById(R.id.listReviews);
        assertEquals(3, list.getAdapter().getCount());
        View second = list.getAdapter().getView(1, null, list);
        assertEquals("NA", ((TextView) second.findViewById(R.id.txtYourAnswerOption)).getText().toString());
        assertEquals("Chandragupta Maurya", ((TextView) second.findViewById(R.id.txtCorrectAnswerOption)).getText().toString());
        View first = list.getAdapter().getView(0, null, list);
        assertEquals(review.getColor(R.color.colorGreen), ((TextView) first.findViewById(R.id.txtYourAnswerOption)).getCurrentTextColor());
    }

    @Test
    public void speakerReadsTheQuestionAndAnUnknownSubcategoryShowsTheServerMessage() throws Exception {
        MainQuizLayout quiz = quiz(0, "", null);
        quiz.findViewById(R.id.imgQuizSpeaker).performClick();
        // The speaker hands the question text to TextToSpeech.
        assertTrue(shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getLastSpokenText().contains("Harappan"));

        ArrayList<SubCategoryModel> unknown = new ArrayList<>();
        // The server has no questions for id 99, so its message appears as a toast. category_id is
        // still "1", written by the quiz call above.
        unknown.add(new SubCategoryModel("99", "Unknown", "1", "1", ""));
        MainQuizLayout none = Robolectric.buildActivity(MainQuizLayout.class, new Intent(RuntimeEnvironment.getApplication(), MainQuizLayout.class)
                .putExtra("SubCategoryQuiz", unknown).putExtra("SubCategoryPosition", 0).putExtra("GONE_THROUGH", "")).setup().get();
        waitUntil(() -> "No questions for subcategory 99".equals(ShadowToast.getTextOfLatestToast()));
        // Even with RESULT "YES", an empty question array makes the screen show the reply's
        // Message.
        none.callBackAIOKHttpResonse("{\"RESULT\":\"YES\",\"Message\":\"No questions yet\",\"Data\":{\"question\":[]}}");
        assertEquals("No questions yet", ShadowToast.getTextOfLatestToast());
    }
}
