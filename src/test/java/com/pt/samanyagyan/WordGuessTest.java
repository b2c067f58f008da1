/*
 * Tests the games menu and the word-guess hangman game through their views. The helpers read the
 * hidden word from the letter slots' tags, press keys by mapping each letter to its keyboard grid
 * position, and choose letters absent from the word to force misses. The tests cover a win with
 * the database hint, a loss after six misses, a repeated miss, and ending a round early.
 */
package com.pt.samanyagyan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pt.samanyagyan.activity.ActCrossWord;
import com.pt.samanyagyan.activity.ActLaunchGame;
import com.pt.samanyagyan.activity.ActWordGuess;
import com.pt.samanyagyan.model.WordModel;
import com.pt.samanyagyan.utils.DataBaseHelpers;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WordGuessTest {

    @Test
    public void gamesMenuOpensBothGamesAndShares() {
        ActLaunchGame games = Robolectric.buildActivity(ActLaunchGame.class).setup().get();
        games.findViewById(R.id.linear_dictionary).performClick();
        // Each click starts an activity, and getNextStartedActivity consumes it, so the next
        // assert sees only the one that follows.
        assertEquals(ActWordGuess.class.getName(), shadowOf(games).getNextStartedActivity().getComponent().getClassName());
        games.findViewById(R.id.linear_dictionary_game).performClick();
        assertEquals(ActCrossWord.class.getName(), shadowOf(games).getNextStartedActivity().getComponent().getClassName());
        games.findViewById(R.id.toolbarShare).performClick();
        // Share starts a chooser, and the actual send intent is wrapped inside its EXTRA_INTENT.
        Intent chooser = shadowOf(games).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
    }

    /**
     * The round's word, read off the letter slots.
     */
    private static String word(ActWordGuess game) {
        LinearLayout slots = game.findViewById(R.id.wg_LinearLayout1);
        StringBuilder word = new StringBuilder();
        for (int i = 0; i < slots.getChildCount(); i++) {
            // Each slot's tag holds its letter even before it is guessed, so joining the tags in
            // order gives the hidden word.
            word.append(slots.getChildAt(i).getTag());
        }
        return word.toString();
    }

    private static void press(ActWordGuess game, char letter) {
        GridView keyboard = game.findViewById(R.id.gridKeyboard);
        // The keyboard lists A to Z in order, so the position is the letter's offset from 'A': 'A'
        // is 0 and 'C' is 2.
        keyboard.performItemClick(null, letter - 'A', 0);
    }

    private static String text(ActWordGuess game, int id) {
        return ((TextView) game.findViewById(id)).getText().toString();
    }

    /**
     * Scans A to Z and keeps up to count letters not in the word; for "CAT" with a count of 2 it
     * returns "BD".
     */
    private static String misses(String word, int count) {
        StringBuilder letters = new StringBuilder();
        for (char c = 'A'; c <= 'Z' && letters.length() < count; c++) {
            if (word.indexOf(c) < 0) {
                letters.append(c);
            }
        }
        return letters.toString();
    }

    @Test
    public void guessingEveryLetterWinsWithTheHintFromTheDatabase() {
        ActWordGuess game = Robolectric.buildActivity(ActWordGuess.class).setup().get();
        String word = word(game);
        assertTrue(word.length() >= 3);
        WordModel model = null;
        // The loop keeps the last match; if nothing matches, model stays null and the hint assert
        // throws.
        for (WordModel candidate : new DataBaseHelpers(game).getWordList()) {
            if (candidate.getStrEng().equals(word)) {
                model = candidate;
            }
        }
        // The hint is the first comma-separated part of the word's Hindi text.
        assertEquals(model.getStrHindi().split(",")[0], text(game, R.id.act_word_guess_hint));
        for (char letter : word.toCharArray()) {
            press(game, letter);
        }
        assertEquals(View.VISIBLE, game.findViewById(R.id.ll_wg_game_result).getVisibility());
        assertEquals("You got it right", text(game, R.id.text_wg_game_result));
        assertEquals(View.GONE, game.findViewById(R.id.gridKeyboard).getVisibility());

        game.findViewById(R.id.btn_wg_next_game).performClick();
        assertEquals(View.GONE, game.findViewById(R.id.ll_wg_game_result).getVisibility());
        // Starting the next game resets the misses counter to six, shown with a leading space.
        assertEquals(" 6", text(game, R.id.lblCharLeftCnt));

        game.findViewById(R.id.img_level).performClick();
        game.findViewById(R.id.img_more).performClick();
        game.rateApp();
        assertEquals("market://details?id=com.pt.samanyagyan", shadowOf(game).getNextStartedActivity().getData().toString());
    }

    @Test
    public void sixMissesLoseAndStepTheHangman() {
        ActWordGuess game = Robolectric.buildActivity(ActWordGuess.class).setup().get();
        String word = word(game);
        String wrong = misses(word, 6);
        // Five misses leave one try and the fifth hang image; the sixth miss ends the round and
        // swaps the counter label for the word.
        for (int i = 0; i < 5; i++) {
            press(game, wrong.charAt(i));
        }
        assertEquals(" 1", text(game, R.id.lblCharLeftCnt));
        assertEquals(R.drawable.img_hang_5, shadowOf(((ImageView) game.findViewById(R.id.img_hang_level)).getDrawable()).getCreatedFromResId());
        press(game, wrong.charAt(5));
        assertEquals("You Are Hanged", text(game, R.id.text_wg_game_result));
        assertEquals(" " + word, text(game, R.id.lblCharLeftCnt));
        assertEquals(R.drawable.img_hang_6, shadowOf(((ImageView) game.findViewById(R.id.img_hang_level)).getDrawable()).getCreatedFromResId());
    }

    @Test
    public void aRepeatedLetterCountsOnceAndShowResultEndsTheRound() {
        ActWordGuess game = Robolectric.buildActivity(ActWordGuess.class).setup().get();
        String word = word(game);
        char miss = misses(word, 1).charAt(0);
        // Pressing the same miss twice costs only one try, so the count goes from 6 to 5.
        press(game, miss);
        press(game, miss);
        assertEquals(" 5", text(game, R.id.lblCharLeftCnt));

        // Show result ends the round as a loss; after that a key press no longer fills a slot, so
        // slot 0 stays "-".
        game.findViewById(R.id.btmShowResult).performClick();
        assertEquals("You Are Hanged", text(game, R.id.text_wg_game_result));
        assertEquals(" " + word, text(game, R.id.lblCharLeftCnt));
        press(game, word.charAt(0));
        LinearLayout slots = game.findViewById(R.id.wg_LinearLayout1);
        assertEquals("-", ((TextView) slots.getChildAt(0)).getText().toString());
        assertFalse(game.findViewById(R.id.gridKeyboard).isShown());
    }
}
