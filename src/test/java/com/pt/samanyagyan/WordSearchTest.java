/*
 * Tests the word-search puzzle by sending touch events to its grid view. drag places each event at
 * the centre of a board cell, and find turns a listed word's start cell, direction and length into
 * a drag over it. The tests check that found words swap to their meanings and survive recreation,
 * that a drag snaps to one of eight directions, that the help menu opens, and that finishing shows
 * the times and keeps the best time in preferences.
 */
package com.pt.samanyagyan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.pt.samanyagyan.activity.ActCrossWord;
import com.pt.samanyagyan.activity.ActWordSearchHelp;
import com.pt.samanyagyan.utils.DataBaseHelpers;
import com.pt.samanyagyan.utils.PreferenceConnector;
import com.pt.samanyagyan.wordsearchlib.CrossWordGridView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class WordSearchTest {

    private static void drag(CrossWordGridView grid, int fromRow, int fromCol, int toRow, int toCol) {
        // Cell size is the view size divided by the cell counts, and the 0.5 offsets aim at cell
        // centres: with a cell width of 40, column 2 is at x = 100.
        float cellWidth = grid.getWidth() / (float) grid.getNumColumns();
        float cellHeight = grid.getHeight() / (float) grid.getNumRows();
        long time = SystemClock.uptimeMillis();
        // All three events share one down time, so the move and the up at the target cell make up
        // a single drag.
        grid.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, (fromCol + 0.5f) * cellWidth, (fromRow + 0.5f) * cellHeight, 0));
        grid.dispatchTouchEvent(MotionEvent.obtain(time, time + 10, MotionEvent.ACTION_MOVE, (toCol + 0.5f) * cellWidth, (toRow + 0.5f) * cellHeight, 0));
        grid.dispatchTouchEvent(MotionEvent.obtain(time, time + 20, MotionEvent.ACTION_UP, (toCol + 0.5f) * cellWidth, (toRow + 0.5f) * cellHeight, 0));
    }

    /**
     * Drags over the word as it lies on the board, from its first letter or from its last.
     */
    private static void find(ActCrossWord game, ActCrossWord.Word word, boolean backward) {
        // length is the letter count minus one, the number of steps from the first cell to the
        // last: a five-letter word going up-left from (6,6) ends at (2,2).
        int length = word.getWord().length() - 1;
        ActCrossWord.Direction direction = word.getDirection();
        int endRow = word.getRow() + (direction.isUp() ? -length : direction.isDown() ? length : 0);
        int endCol = word.getCol() + (direction.isLeft() ? -length : direction.isRight() ? length : 0);
        CrossWordGridView grid = game.findViewById(R.id.grd_wordsearch);
        // A backward drag runs from the last letter to the first, which checks that a reversed
        // selection still finds the word.
        if (backward) {
            drag(grid, endRow, endCol, word.getRow(), word.getCol());
        } else {
            drag(grid, word.getRow(), word.getCol(), endRow, endCol);
        }
    }

    private static ListAdapter list(ActCrossWord game) {
        return ((GridView) game.findViewById(R.id.grd_word_list)).getAdapter();
    }

    private static String shown(ActCrossWord game, int position) {
        GridView words = game.findViewById(R.id.grd_word_list);
        // A fresh row view is built from the adapter, so the text is read whether or not the row
        // is laid out on screen.
        return ((TextView) list(game).getView(position, null, words).findViewById(R.id.lbl_word)).getText().toString();
    }

    private static String meaning(ActCrossWord game, ActCrossWord.Word word) {
        // The meaning is the first comma-separated part of the Hindi text stored under the word's
        // id.
        return new DataBaseHelpers(game).getWordById(word.getmWordId()).getStrHindi().split(",")[0];
    }

    private static List<String> words(ActCrossWord game) {
        List<String> words = new ArrayList<>();
        for (int i = 0; i < list(game).getCount(); i++) {
            words.add(((ActCrossWord.Word) list(game).getItem(i)).getWord());
        }
        return words;
    }

    /**
     * The listed words with their places on the board.
     */
    private static List<Object> placed(ActCrossWord game) {
        List<Object> words = new ArrayList<>();
        for (int i = 0; i < list(game).getCount(); i++) {
            words.add(list(game).getItem(i));
        }
        return words;
    }

    @Test
    public void dragsFindWordsForwardAndBackwardAndSurviveRecreation() {
        ActivityController<ActCrossWord> controller = Robolectric.buildActivity(ActCrossWord.class).setup();
        ActCrossWord game = controller.get();
        // A new puzzle lists six words.
        assertEquals(6, list(game).getCount());
        ActCrossWord.Word first = (ActCrossWord.Word) list(game).getItem(0);
        // An unfound word shows its first letter as given and the rest in lowercase, so "APPLE"
        // shows as "Apple"; once found, the row shows the meaning.
        assertEquals(first.getWord().charAt(0) + first.getWord().substring(1).toLowerCase(), shown(game, 0));
        find(game, first, false);
        assertEquals(meaning(game, first), shown(game, 0));
        ActCrossWord.Word second = (ActCrossWord.Word) list(game).getItem(1);
        find(game, second, true);
        assertEquals(meaning(game, second), shown(game, 1));

        List<String> before = words(game);
        // recreate destroys and rebuilds the activity, and the same words and found states are
        // expected afterwards.
        game = controller.recreate().get();
        assertEquals(before, words(game));
        assertEquals(meaning(game, first), shown(game, 0));
        assertEquals(meaning(game, second), shown(game, 1));
    }

    private static ListView listIn(View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            ListView list = listIn(((ViewGroup) view).getChildAt(i));
            if (list != null) {
                return list;
            }
        }
        return null;
    }

    @Test
    public void aDragSnapsToTheNearestOfTheEightDirections() {
        ActCrossWord game = Robolectric.buildActivity(ActCrossWord.class).setup().get();
        CrossWordGridView grid = game.findViewById(R.id.grd_wordsearch);
        List<List<Integer>> selections = new ArrayList<>();
        // The listener receives the list of cell indices for each completed drag.
        grid.setOnWordSelectedListener(selections::add);
        // two rows down and three columns right lies nearest the down-right diagonal
        drag(grid, 1, 1, 3, 4);
        // Cells are numbered row times 8 plus column, so (1,1) is 9; each down-right step adds 9,
        // giving cells (1,1) to (4,4).
        assertEquals(List.of(9, 18, 27, 36), selections.get(0));
        // straight up, from row 5 to row 2
        drag(grid, 5, 6, 2, 6);
        // From (5,6), which is cell 46, each upward step subtracts 8, down to row 2 at cell 22.
        assertEquals(List.of(46, 38, 30, 22), selections.get(1));
        // The angle from atan2(1, -1), 135 degrees, maps to UP_LEFT.
        assertEquals(ActCrossWord.Direction.UP_LEFT, ActCrossWord.Direction.getDirection((float) Math.atan2(1, -1)));

        // the more menu's only item opens the help
        game.findViewById(R.id.img_more).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // listIn searches the popup's content view depth-first and returns the first ListView it
        // finds.
        ListView menu = listIn(shadowOf(game.getApplication()).getLatestPopupWindow().getContentView());
        menu.performItemClick(menu.getChildAt(0), 0, 0);
        assertEquals(ActWordSearchHelp.class.getName(), shadowOf(game).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void finishingThePuzzleShowsTheTimesAndKeepsTheBestOne() throws Exception {
        // A stored best time of 0 cannot be beaten, so after the first finish the dialog reports 0
        // as the best and the preference stays 0.
        PreferenceConnector.writeLong(RuntimeEnvironment.getApplication(), "TIME_MILLS_IN_SECONDS", 0);
        ActCrossWord game = Robolectric.buildActivity(ActCrossWord.class).setup().get();
        // Waiting over a second keeps the reported finish time from being 0 seconds.
        Thread.sleep(1100);
        List<String> board = words(game);
        for (int i = 0; i < list(game).getCount(); i++) {
            // Odd-positioned words are dragged backward, so finishing works with both selection
            // orders.
            find(game, (ActCrossWord.Word) list(game).getItem(i), i % 2 == 1);
        }
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertNotEquals("Your Time is 0 seconds", ((TextView) dialog.findViewById(R.id.text_your_time)).getText().toString());
        assertEquals("Your Best Time is : 0 seconds", ((TextView) dialog.findViewById(R.id.text_best_last_time)).getText().toString());
        assertEquals(0, PreferenceConnector.readLong(game, "TIME_MILLS_IN_SECONDS", -1));

        // replay: the same board with nothing found, and a faster time becomes the best
        dialog.findViewById(R.id.btn_dailog_replay).performClick();
        assertEquals(board, words(game));
        ActCrossWord.Word first = (ActCrossWord.Word) list(game).getItem(0);
        assertEquals(first.getWord().charAt(0) + first.getWord().substring(1).toLowerCase(), shown(game, 0));
        // Setting the best time to 10000 lets the quick replay replace it, and the new best must
        // then be under 10.
        PreferenceConnector.writeLong(game, "TIME_MILLS_IN_SECONDS", 10000);
        for (int i = 0; i < list(game).getCount(); i++) {
            find(game, (ActCrossWord.Word) list(game).getItem(i), false);
        }
        dialog = ShadowDialog.getLatestDialog();
        long best = PreferenceConnector.readLong(game, "TIME_MILLS_IN_SECONDS", -1);
        assertTrue(best < 10);
        assertEquals("Your Best Time is : " + best + " seconds", ((TextView) dialog.findViewById(R.id.text_best_last_time)).getText().toString());

        dialog.findViewById(R.id.img_share).performClick();
        Intent share = shadowOf(game).getNextStartedActivity();
        // The dialog's share wraps an image send intent in a chooser.
        assertEquals("image/*", ((Intent) share.getParcelableExtra(Intent.EXTRA_INTENT)).getType());

        // next: a new puzzle
        List<Object> before = placed(game);
        dialog.findViewById(R.id.btn_dailog_next).performClick();
        // Advancing the clock by a second gives the new puzzle time to be built before its word
        // placements are compared with the old ones.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertNotEquals(before, placed(game));
    }
}
