/*
 * Runs a word-search puzzle screen that hides up to six database words in a letter grid and checks
 * the player's swipes against them. resetBoard loads and shuffles a fresh word list and clears the
 * grid, generateBoard places the words, and initBoard hands the letters to the grid view and the
 * sorted word list to the word-list adapter. The letter grid, lock grid, solution set and found
 * set are shared state that these steps rebuild in that order on each new puzzle. Swipes arrive
 * through onWordSelected, and finding every solution word opens a dialog with elapsed and best
 * times. The toolbar and dialog buttons offer a new puzzle, a replay, the help screen, and a
 * screenshot share, with banner and rewarded video ads loaded alongside.
 */
package com.pt.samanyagyan.activity;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.PopupMenu;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.pt.samanyagyan.R;
import com.pt.samanyagyan.model.WordModel;
import com.pt.samanyagyan.utils.Config;
import com.pt.samanyagyan.utils.DataBaseHelpers;
import com.pt.samanyagyan.utils.PreferenceConnector;
import com.pt.samanyagyan.wordsearchlib.CrossWordGridView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Random;
import java.util.Set;

public class ActCrossWord extends AppCompatActivity implements CrossWordGridView.OnWordSelectedListener, View.OnClickListener {
    /**
     * Set through setWordsearchListener and called by updateLayout when the player moves on to the
     * next puzzle.
     */
    private WordsearchListener mWordsearchListener;
    private Context context;
    private AdView adsInnerHome;
    private Toolbar toolbar;
    private ImageView imgShare, imgBackArrow, imgMore, imgLevelCount;
    private DataBaseHelpers dataBaseHelpers;
    private RewardedVideoAd mRewardedVideoAd;
    private InterstitialAd mInterstitialAd;
    /**
     * Callback for outside code that wants to know when a finished puzzle is left for a new one.
     */
    public interface WordsearchListener {
        void onPuzzleComplete();
    }
    public void setWordsearchListener(WordsearchListener listener) {
        mWordsearchListener = listener;
    }
    /**
     * One placed word: its English text, the start cell and the direction it runs in, plus the
     * database id used to look up its translation for display once found.
     */
    public static final class Word implements Parcelable, Comparable<Word> {
        private String mWord;
        private String mWordId;
        private int mRow, mCol;
        private Direction mDirection;

        @Override
        public int compareTo(Word another) {
            // Orders words by their text alone, so sorting a solution list gives the alphabetical
            // order shown in the word list.
            return mWord.compareTo(another.getWord());
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The fields are written in this exact order and read back in the same order by the
            // Parcel constructor; changing one side alone breaks restoring a saved puzzle.
            dest.writeString(mWord);
            dest.writeInt(mRow);
            dest.writeInt(mCol);
            dest.writeString(mDirection.name());
            dest.writeString(mWordId);
        }

        public static final Parcelable.Creator<Word> CREATOR = new Parcelable.Creator<Word>() {
            @Override
            public Word createFromParcel(Parcel source) {
                return new Word(source);
            }

            @Override
            public Word[] newArray(int size) {
                return new Word[size];
            }
        };

        /**
         * Rebuilds a Word from a parcel written by writeToParcel, restoring the direction from its
         * enum name.
         */
        public Word(Parcel in) {
            mWord = in.readString();
            mRow = in.readInt();
            mCol = in.readInt();
            mDirection = Direction.valueOf(in.readString());
            mWordId = in.readString();
        }

        /**
         * The word id is not set here; callers that need the translation lookup must call
         * setmWordId afterwards.
         */
        public Word(String word, int row, int col, Direction direction) {
            mWord = word;
            mRow = row;
            mCol = col;
            mDirection = direction;
        }

        public String getWord() {
            return mWord;
        }

        public int getRow() {
            return mRow;
        }

        public int getCol() {
            return mCol;
        }

        public Direction getDirection() {
            return mDirection;
        }

        @Override
        public String toString() {
            return "Word [mWord=" + mWord + ", mRow=" + mRow + ", mCol=" + mCol + ", mDirection=" + mDirection + "]";
        }

        @Override
        public int hashCode() {
            // Uses the same four fields as equals and leaves out the word id, so two placements of
            // one text at one cell and direction count as the same word in the hash sets.
            final int prime = 31;
            int result = 1;
            result = prime * result + mCol;
            result = prime * result + ((mDirection == null) ? 0 : mDirection.hashCode());
            result = prime * result + mRow;
            result = prime * result + ((mWord == null) ? 0 : mWord.hashCode());
            return result;
        }

        @Override
        public boolean equals(Object obj) {
            // Words are equal only when text, start row, start column and direction all match; the
            // word id plays no part.
            if (this == obj) return true;
            if (obj == null) return false;
            if (getClass() != obj.getClass()) return false;
            Word other = (Word) obj;
            if (mCol != other.mCol) return false;
            if (mDirection != other.mDirection) return false;
            if (mRow != other.mRow) return false;
            if (mWord == null) {
                if (other.mWord != null) return false;
            } else if (!mWord.equals(other.mWord)) return false;
            return true;
        }

        public String getmWordId() {
            return mWordId;
        }

        public void setmWordId(String mWordId) {
            this.mWordId = mWordId;
        }
    }

    /**
     * Shows the solution words in a grid and marks found ones by swapping the English text for the
     * translated text on a coloured background.
     */
    public static final class WordListAdapter extends BaseAdapter implements ListAdapter {
        /**
         * Words already found; a Set, so marking one word twice has no further effect.
         */
        private Set<Word> mFoundWords;
        private Context mContext;
        private List<Word> mWords;
        private DataBaseHelpers dataBaseHelpers;

        @Override
        public boolean isEnabled(int position) {
            // All items are disabled so the word list only displays and never reacts to touches.
            return false;
        }

        @Override
        public boolean areAllItemsEnabled() {
            return false;
        }

        public WordListAdapter(Context context, List<Word> words) {
            mContext = context;
            mWords = words;
            mFoundWords = new HashSet<Word>();
            dataBaseHelpers = new DataBaseHelpers(mContext);
        }

        @Override
        public int getCount() {
            return mWords.size();
        }

        /**
         * Adds to the found set without calling notifyDataSetChanged, so it is meant for setting
         * up before the adapter is attached.
         */
        public void setWordsFound(Collection<Word> foundWords) {
            mFoundWords.addAll(foundWords);
        }

        public void setWordFound(Word foundWord) {
            // Refreshes the list at once so the newly found word is redrawn in its found style.
            mFoundWords.add(foundWord);
            notifyDataSetChanged();
        }

        @Override
        public Object getItem(int pos) {
            return mWords.get(pos);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int pos, View convertView, ViewGroup parent) {
            // Rows are reused when Android passes a convertView, so each branch below must set
            // colour, typeface and strike-through again instead of relying on what the reused view
            // last showed.
            View view = convertView;
            if (view == null) {
                LayoutInflater inflater = LayoutInflater.from(mContext);
                view = inflater.inflate(R.layout.wordsearch_word, null);
            }
            Word word = (Word) getItem(pos);
            TextView textView = (TextView) view.findViewById(R.id.lbl_word);
            view.setFocusable(false);
            textView.setFocusable(false);
            // Lower-cases the word and upper-cases only its first letter, for example "APPLE"
            // becomes "Apple"; this needs a word of at least one character.
            String actualString = word.getWord().toLowerCase();
            actualString = actualString.substring(0, 1).toUpperCase() + actualString.substring(1);
            textView.setText(actualString);
            if (!mFoundWords.contains(word)) {
                textView.setTextColor(Color.parseColor("#4a4a4a"));
                textView.setTypeface(Typeface.DEFAULT_BOLD);
                textView.setPaintFlags(textView.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG); //not found, unstrike
            } else {
                textView.setTextColor(Color.parseColor("#4a4a4a"));
                // The background colour is taken from the grid view's colour table by list
                // position, so the table needs at least as many entries as there are solution
                // words.
                textView.setBackgroundColor(Color.parseColor(CrossWordGridView.arrColors[pos]));
                textView.setTypeface(Typeface.DEFAULT);
                // Looks the word up in the database by its stored id and shows only the text
                // before the first comma of its getStrHindi value.
                textView.setText(dataBaseHelpers.getWordById(word.getmWordId()).getStrHindi().split(",")[0]);
            }
            return view;
        }
    }

    /**
     * The eight directions a word can run in, each with an angle in degrees that grows clockwise
     * on screen: RIGHT is 0, DOWN is 90, UP is 270.
     */
    public static enum Direction {
        RIGHT(0.0F), UP_RIGHT(315.0F), UP(270.0F), UP_LEFT(225.0F), LEFT(180.0F), DOWN_LEFT(135.0F), DOWN(90.0F), DOWN_RIGHT(45.0F);

        private static final float RADIAN_SNAP = 0.785398F;

        // Snaps an angle in radians to the nearest of the eight directions
        public static Direction getDirection(float angle) {
            // Each direction owns a 45-degree band centred on its angle, so the bounds sit at odd
            // multiples of pi/8; 0.3927 is pi/8. Positive angles map to the UP side and negative
            // ones to the DOWN side, and an angle of 0.5 falls between pi/8 and 3pi/8 and gives
            // UP_RIGHT. Any angle not caught by the earlier tests, which is the band from -3pi/8
            // to -pi/8, falls through to DOWN_RIGHT.
            if (angle <= 0.3926990032196045 && angle >= -0.3926990032196045)
                return RIGHT;
            else if (angle > 0.3926990032196045 && angle < 1.1780970096588135)
                return UP_RIGHT;
            else if (angle >= 1.1780970096588135 && angle <= 1.9634950160980225)
                return UP;
            else if (angle > 1.9634950160980225 && angle < 2.7488930225372314)
                return UP_LEFT;
            else if (angle >= 2.7488930225372314 || angle <= -2.7488930225372314)
                return LEFT;
            else if (angle < -1.9634950160980225 && angle > -2.7488930225372314)
                return DOWN_LEFT;
            else if (angle <= -1.1780970096588135 && angle >= -1.9634950160980225)
                return DOWN;
            else
                return DOWN_RIGHT;
        }

        private float mAngleDegree;
        private int mPositionShift;

        private Direction(float angleDegree) {
            mAngleDegree = angleDegree;
        }

        public boolean isAngle() {
            // True for the four diagonal directions only.
            return this == UP_RIGHT || this == DOWN_RIGHT || this == UP_LEFT || this == DOWN_LEFT;
        }

        public boolean isLeft() {
            // The isLeft, isUp, isDown and isRight tests split each direction into a row step and
            // a column step; placeWord and canFit use them to walk a word cell by cell.
            return this == LEFT || this == UP_LEFT || this == DOWN_LEFT;
        }

        public boolean isUp() {
            return this == UP || this == UP_LEFT || this == UP_RIGHT;
        }

        public boolean isDown() {
            return this == DOWN || this == DOWN_LEFT || this == DOWN_RIGHT;
        }

        public boolean isRight() {
            return this == RIGHT || this == UP_RIGHT || this == DOWN_RIGHT;
        }

        public float getAngleDegree() {
            return mAngleDegree;
        }

        public int getPositionShift() {
            return mPositionShift;
        }
    }

    /**
     * Every cell index from 0 to rows times columns minus one, in shuffled order; addWord tries
     * start cells in this order so placements vary between games.
     */
    private int[] mRandomIndexes;
    /**
     * Letters of the current puzzle by row and column; cells that hold no word keep the fill
     * letter set in resetBoard.
     */
    private char[][] mBoard;
    /**
     * True for each cell a placed word has written to, so later words may cross a cell only on a
     * matching letter.
     */
    private boolean[][] mLock;
    /**
     * Candidate words from the database, shuffled before placement; static, so it is shared across
     * instances of this activity.
     */
    private static WordModel[] mWordList;
    /**
     * These defaults are replaced in onCreate by the grid view's own column and row counts before
     * any array is built.
     */
    private int mRows = 6;
    private int mColumns = 6;
    /**
     * Shuffled in place by each addWord call, so the order carries over from one word to the next.
     */
    private final Direction[] mDirections = Direction.values();
    /**
     * Words the player must find; placeWord adds at most six.
     */
    private Set<Word> mSolution = new HashSet<>();
    private Set<Word> mFoundWords = new HashSet<Word>();
    private WordListAdapter mWordAdapter;
    /**
     * Start of the current attempt in milliseconds, used to compute the finish time in the
     * game-over dialog.
     */
    private long gameStartTime = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wordsearch_view);
        // Must run first because it creates dataBaseHelpers, which resetBoard uses to load words.
        initializeView();
        mColumns = getGridView().getNumColumns();
        mRows = getGridView().getNumRows();
        // The letter and lock arrays take their size from the grid view, so the grid layout
        // decides the board dimensions.
        mBoard = new char[mRows][mColumns];
        mLock = new boolean[mRows][mColumns];
        resetBoard();
        // A fresh start builds a random puzzle; after a restore the saved solution words are
        // written back onto the cleared board, which also refills mSolution, and the found set is
        // taken from the bundle.
        if (savedInstanceState == null) {
            generateBoard();
        } else {
            ArrayList<Word> solution = savedInstanceState.getParcelableArrayList("solution");
            Iterator<Word> iterator = solution.iterator();
            while (iterator.hasNext()) {
                placeWord(iterator.next());
            }
            ArrayList<Word> foundWords = savedInstanceState.getParcelableArrayList("found");
            mFoundWords = new HashSet<Word>(foundWords);
            // Turns off the word list's entry animation so a restored screen does not replay it.
            getWordListGridView().setLayoutAnimation(null);
        }
        // Attached after the board is filled so no selection is handled against an empty board.
        getGridView().setOnWordSelectedListener(this);
        initBoard();
        mRewardedVideoAd = MobileAds.getRewardedVideoAdInstance(this);
        loadRewardedVideoAd();
    }

    private void loadRewardedVideoAd() {
        mRewardedVideoAd.loadAd(Config.REWARDED_VIDEO_AD_ID, new AdRequest.Builder().build());
    }

    private void initializeView() {
        context = ActCrossWord.this;
        MobileAds.initialize(this, Config.BANNER_AD_MOB_APP_ID);
        toolbar = (Toolbar) findViewById(R.id.toolbar_game_one);
        imgLevelCount = (ImageView) toolbar.findViewById(R.id.img_level);
        imgShare = (ImageView) toolbar.findViewById(R.id.img_share_one);
        imgMore = (ImageView) toolbar.findViewById(R.id.img_more);
        imgBackArrow = (ImageView) toolbar.findViewById(R.id.imgBackArrow);
        imgMore.setOnClickListener(this);
        imgShare.setOnClickListener(this);
        imgBackArrow.setOnClickListener(this);
        imgLevelCount.setOnClickListener(this);
        imgShare.setImageResource(R.drawable.img_game_level);
        ((TextView) toolbar.findViewById(R.id.Toolbar_lblTitle)).setText("Word Search");
        dataBaseHelpers = new DataBaseHelpers(ActCrossWord.this);
        try {
            // An IOException is only printed; the screen goes on and later reads from the
            // database.
            dataBaseHelpers.createDataBase();
        } catch (IOException e) {
            e.printStackTrace();
        }
        System.out.println(dataBaseHelpers.getWordList().size() + "============Words count");
        adsInnerHome = (AdView) findViewById(R.id.adView_game_one);
        AdRequest mAdRequest = new AdRequest.Builder().build();
        adsInnerHome.loadAd(mAdRequest);
    }

    @Override
    public void onBackPressed() {
        // Shows the rewarded ad when one is ready, then finishes the screen either way.
        if (mRewardedVideoAd.isLoaded()) {
            mRewardedVideoAd.show();
        }
        super.onBackPressed();
    }

    private void openPopUpMenu() {
        PopupMenu popup = new PopupMenu(context, imgLevelCount);
        popup.inflate(R.menu.level_menu);
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            public boolean onMenuItemClick(MenuItem item) {
                switch (item.getItemId()) {
                    case R.id.level_one:
                        // Only the first level item reacts, and only with a toast; returning false
                        // leaves the click otherwise unhandled.
                        Toast.makeText(context, "clicked", Toast.LENGTH_SHORT).show();
                        break;
                }
                return false;
            }
        });
        popup.show(); //showing popup menu
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.imgBackArrow:
                onBackPressed();
                break;
            case R.id.img_level:
                // The level image starts a brand new puzzle through the same reset, generate and
                // init sequence used at start-up.
                resetBoard();
                generateBoard();
                initBoard();
                break;
            case R.id.img_more:
                // The help popup is anchored to the level image rather than the image that was
                // tapped.
                PopupMenu popup = new PopupMenu(context, imgLevelCount);
                popup.inflate(R.menu.help_menu);
                popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    public boolean onMenuItemClick(MenuItem item) {
                        switch (item.getItemId()) {
                            case R.id.menu_help:
                                Intent intent = new Intent(ActCrossWord.this, ActWordSearchHelp.class);
                                ActCrossWord.this.startActivity(intent);
                                break;
                        }
                        return false;
                    }
                });
                popup.show();
                break;
            // Despite its id, this image shows the level icon and opens the level menu.
            case R.id.img_share_one:
                openPopUpMenu();
                break;
        }
    }

    public void rateApp() {
        String appName = getPackageName();
        try {
            // Tries the store app's market scheme first and falls back to the web store page when
            // no app handles it.
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appName)));
        } catch (android.content.ActivityNotFoundException anfe) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appName)));
        }
    }

    public void shareIntent() {
        Bitmap bitmap;
        // Captures the whole window by copying the root view's drawing cache into a new bitmap,
        // then turns the cache off again.
        View view = getWindow().getDecorView().findViewById(android.R.id.content);
        View rootView = view.getRootView();
        rootView.setDrawingCacheEnabled(true);
        bitmap = Bitmap.createBitmap(rootView.getDrawingCache());
        rootView.setDrawingCacheEnabled(false);
        String extr = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Screenshots";
        File fileName;
        File myPath = new File(extr);
        if (!myPath.exists()) {
            myPath.mkdirs();
        }
        // The file name is fixed, so each share overwrites the previous screenshot.
        fileName = new File(extr, "dictionaryScreenShot.png");
        try {
            FileOutputStream out = new FileOutputStream(fileName);
            // PNG is lossless, so the quality value 85 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 85, out);
            out.flush();
            out.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        String appName = getPackageName();
        // Shares the saved file through a plain file URI together with a link to this app's store
        // page.
        Uri uri = Uri.fromFile(fileName);
        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        shareIntent.setType("image/*");
        shareIntent.putExtra(Intent.EXTRA_TEXT, "Hey check out my app at: https://play.google.com/store/apps/details?id=" + appName);
        shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
        try {
            startActivity(Intent.createChooser(shareIntent, "Share Screenshot"));
        } catch (ActivityNotFoundException anf) {
            Toast.makeText(context, "No App Available", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onWordSelected(List<Integer> selectedIndexes) {
        // Selected cells come as row-major indexes, so index 14 on a six-column board is row 2,
        // column 2.
        int startIndex = selectedIndexes.get(0);
        int endIndex = selectedIndexes.get(selectedIndexes.size() - 1);
        StringBuilder wordForward = new StringBuilder();
        StringBuilder wordBackward = new StringBuilder();
        // Builds the selected letters in both directions at once, so a word swiped from its last
        // letter back to its first still matches.
        for (int i : selectedIndexes) {
            int rowIndex = i / mColumns;
            int colIndex = i % mColumns;
            char x = mBoard[rowIndex][colIndex];
            wordForward.append(x);
            wordBackward.insert(0, x);
        }
        Word foundWord = null;
        for (Word w : mSolution) {
            int wordStartIndex = w.getRow() * mColumns + w.getCol();
            // Only words that start at either end of the selection are compared, which keeps a
            // matching text elsewhere on the board from counting.
            if (wordStartIndex == startIndex || wordStartIndex == endIndex) {
                foundWord = (w.getWord().equals(wordForward.toString()) ? w : null);
                if (foundWord == null) foundWord = w.getWord().equals(wordBackward.toString()) ? w : null;
                if (foundWord != null) {
                    // The found set is a Set, so selecting an already found word again does not
                    // change its size.
                    mFoundWords.add(foundWord);
                    getGridView().clearHint();
                    getGridView().wordFound(foundWord);
                    mWordAdapter.setWordFound(foundWord);
                    break;
                }
            }
        }
        // The puzzle is complete once the found set holds as many words as the solution set.
        if (mFoundWords.size() == mSolution.size())
            onPuzzleComplete();
    }

    private void onPuzzleComplete() {
        showGameOverDialog();
    }

    private void showGameOverDialog() {
        final Dialog dialog;
        TextView mTxtTime, mTxtBestTime, mTxtShare, mTxtCongratulations;
        ImageView mImgShare, mImgCongratulations;
        dialog = new Dialog(context, R.style.CustomDialogTheme);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(R.layout.congratulations_dialog);
        // Elapsed whole seconds since the attempt started, with the fraction dropped.
        long timeSeconds = (System.currentTimeMillis() - gameStartTime) / 1000;
        long bestTime = 0;
        mImgCongratulations = (ImageView) dialog.findViewById(R.id.img_congratulations);
        mImgShare = (ImageView) dialog.findViewById(R.id.img_share);
        mTxtCongratulations = (TextView) dialog.findViewById(R.id.text_congratulation);
        mTxtTime = (TextView) dialog.findViewById(R.id.text_your_time);
        mTxtBestTime = (TextView) dialog.findViewById(R.id.text_best_last_time);
        mTxtShare = (TextView) dialog.findViewById(R.id.text_share);
        mTxtCongratulations.setText(getResources().getString(R.string.text_congratulations));
        mTxtTime.setText(getResources().getString(R.string.text_your_time));
        mTxtBestTime.setText(getResources().getString(R.string.text_best_last_time));
        mTxtShare.setText(getResources().getString(R.string.text_share_with_friends));
        mImgCongratulations.setImageResource(R.drawable.claping_hands);
        mImgShare.setImageResource(R.drawable.share_logo);

        // Reading with the current time as the default means the first finish is stored as the
        // best. If the stored best is 40 and this run took 35, then 35 is saved and shown as the
        // best; a 50-second run leaves 40 in place.
        bestTime = PreferenceConnector.readLong(context, "TIME_MILLS_IN_SECONDS", timeSeconds);
        if (timeSeconds <= bestTime) {
            bestTime = timeSeconds;
            PreferenceConnector.writeLong(context, "TIME_MILLS_IN_SECONDS", timeSeconds);
        }
        mTxtTime.setText("Your Time is " + timeSeconds + " seconds");
        mTxtBestTime.setText("Your Best Time is : " + bestTime + " seconds");
        dialog.findViewById(R.id.btn_dailog_replay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Replay keeps the same letters and solution and only restarts the timer, clears
                // found words and rebuilds the word list.
                gameStartTime = System.currentTimeMillis();
                mFoundWords.clear();
                getGridView().reset();
                ArrayList<Word> words = new ArrayList<>(mSolution);
                Collections.sort(words);
                mWordAdapter = new WordListAdapter(ActCrossWord.this, words);
                mWordAdapter.setWordsFound(mFoundWords);
                getWordListGridView().setAdapter(mWordAdapter);
                getWordListGridView().setEnabled(false);
                getWordListGridView().setFocusable(false);
                dialog.dismiss();
            }
        });
        dialog.findViewById(R.id.btn_dailog_next).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Next fades the board out and builds a new puzzle once the fade ends.
                updateLayout();
                dialog.dismiss();
            }
        });
        dialog.findViewById(R.id.img_share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                shareIntent();
            }
        });
        dialog.show();
    }

    private void updateLayout() {
        AlphaAnimation gridAnim = new AlphaAnimation(1, 0);
        // Fill-after keeps the grid invisible until the new puzzle is ready, so the old letters
        // are not seen again.
        gridAnim.setFillAfter(true);
        gridAnim.setDuration(500);
        gridAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The new board is built only after the fade-out ends, then faded back in over 500
                // milliseconds.
                resetBoard();
                generateBoard();
                initBoard();
                AlphaAnimation gridAnim2 = new AlphaAnimation(0, 1);
                gridAnim2.setDuration(500);
                getGridView().startAnimation(gridAnim2);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        getGridView().startAnimation(gridAnim);
        AlphaAnimation listAnim = new AlphaAnimation(1, 0);
        listAnim.setFillAfter(true);
        listAnim.setDuration(500);
        listAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                getWordListGridView().startLayoutAnimation();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        // Outside listeners are told straight away, before the fade finishes.
        if (mWordsearchListener != null) mWordsearchListener.onPuzzleComplete();
    }

    private void initBoard() {
        getGridView().setBoard(mBoard);
        // The word list is sorted alphabetically through Word.compareTo, so its order does not
        // reveal the placement order.
        ArrayList<Word> words = new ArrayList<>(mSolution);
        Collections.sort(words);
        mWordAdapter = new WordListAdapter(this, words);
        mWordAdapter.setWordsFound(mFoundWords);
        getWordListGridView().setAdapter(mWordAdapter);
        getWordListGridView().setEnabled(false);
        getWordListGridView().setFocusable(false);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The found words and the solution's positions are saved; the letters themselves are
        // rebuilt from the solution on restore.
        outState.putParcelableArrayList("solution", new ArrayList<Word>(mSolution));
        outState.putParcelableArrayList("found", new ArrayList<Word>(mFoundWords));
    }

    private void generateBoard() {
        // Every cell index is listed once and then shuffled, giving addWord a random order of
        // start cells to try.
        mRandomIndexes = new int[mRows * mColumns];
        Random random = new Random(System.currentTimeMillis());

        for (int i = 0; i < mRandomIndexes.length; i++) {
            mRandomIndexes[i] = i;
        }
        for (int i = mRandomIndexes.length - 1; i >= 1; i--) {
            int j = random.nextInt(i);
            int temp = mRandomIndexes[i];
            mRandomIndexes[i] = mRandomIndexes[j];
            mRandomIndexes[j] = temp;
        }
        // Shuffles the word list again before each word is placed in turn; words that do not fit
        // are skipped.
        for (int i = mWordList.length - 1; i >= 1; i--) {
            int j = random.nextInt(i);
            WordModel temp = mWordList[i];
            mWordList[i] = mWordList[j];
            mWordList[j] = temp;
        }
        for (WordModel word : mWordList) {
            addWord(word);
        }
    }

    private GridView getWordListGridView() {
        return (GridView) findViewById(R.id.grd_word_list);
    }

    private CrossWordGridView getGridView() {
        return (CrossWordGridView) findViewById(R.id.grd_wordsearch);
    }

    private Word addWord(WordModel word) {
        // Skips a word only if it is longer than both the column count and the row count.
        if (word.getStrEng().length() > mColumns && word.getStrEng().length() > mRows) {
            return null;
        }
        Random random = new Random();
        // Shuffles the direction order so that, among equal candidates, the first one found
        // differs between words.
        for (int i = mDirections.length - 1; i >= 1; i--) {
            int j = random.nextInt(i);
            Direction temp = mDirections[i];
            mDirections[i] = mDirections[j];
            mDirections[j] = temp;
        }
        int minFit = -1;
        int bestRow = -1;
        int bestCol = -1;
        Direction bestDirection = null;
        // Tries every start cell and direction and keeps the one that crosses the most matching
        // locked letters. The strict greater-than keeps the first best one found, so on an empty
        // board, where every fit scores 0, the first fitting cell and direction in shuffled order
        // wins.
        for (int randomIndex : mRandomIndexes) {
            int row = randomIndex / mColumns;
            int col = randomIndex % mColumns;
            for (Direction direction : mDirections) {
                int numFit = canFit(word.getStrEng(), direction, row, col);
                if (numFit > minFit) {
                    minFit = numFit;
                    bestRow = row;
                    bestCol = col;
                    bestDirection = direction;
                }
            }
        }
        // A minFit of -1 means no cell and direction could hold the word, and null is returned.
        if (minFit >= 0) {
            Word wrd = new Word(word.getStrEng(), bestRow, bestCol, bestDirection);
            // Stores the database id as text so the adapter can look up the translation once the
            // word is found.
            wrd.setmWordId(String.valueOf(word.getIntWordId()));
            placeWord(wrd);
            return wrd;
        }
        return null;
    }

    private void placeWord(Word word) {
        int row = word.getRow();
        int col = word.getCol();
        String w = word.getWord();
        Direction direction = word.getDirection();
        // Writes each letter and locks its cell, stepping one row and one column per letter as the
        // direction says; diagonal directions move on both axes.
        for (int i = 0; i < w.length(); i++) {
            char c = w.charAt(i);
            mBoard[row][col] = c;
            mLock[row][col] = true;
            if (direction.isUp())
                row--;
            else if (direction.isDown())
                row++;
            if (direction.isLeft())
                col--;
            else if (direction.isRight())
                col++;
        }
        // Every word is written to the board, but only the first six become part of the solution.
        if (mSolution.size() <= 5)
            mSolution.add(word);
    }

    private int canFit(String w, Direction direction, int row, int col) {
        // Returns -1 when the word cannot go here, otherwise how many of its letters land on
        // locked cells that already hold that letter. For example, "CAT" crossing a locked 'A'
        // scores 1, while a locked 'O' on its path gives -1.
        int numFit = 0;
        if (getAvailableSpace(direction, row, col) < w.length())
            return -1;
        for (int i = 0; i < w.length(); i++) {
            char c = w.charAt(i);
            // A locked cell may be shared only when it holds the same letter.
            if (mLock[row][col] && mBoard[row][col] != c)
                return -1;
            if (mLock[row][col])
                numFit++;
            if (direction.isUp())
                row--;
            else if (direction.isDown())
                row++;
            if (direction.isLeft())
                col--;
            else if (direction.isRight())
                col++;
        }
        return numFit;
    }

    /**
     * Returns how many cells lie from the start toward the edge in the given direction, and
     * diagonals take the smaller of their two axes. With six columns, RIGHT from column 2 gives 4,
     * covering columns 2 to 5.
     */
    private int getAvailableSpace(Direction direction, int row, int col) {
        int availableSpace = 0;
        switch (direction) {
            case UP:
                availableSpace = row;
                break;
            case DOWN:
                availableSpace = mRows - row;
                break;
            case LEFT:
                availableSpace = col;
                break;
            case RIGHT:
                availableSpace = mColumns - col;
                break;
            case UP_LEFT:
                availableSpace = Math.min(row, col);
                break;
            case UP_RIGHT:
                availableSpace = Math.min(row, mColumns - col);
                break;
            case DOWN_LEFT:
                availableSpace = Math.min(mRows - row, col);
                break;
            case DOWN_RIGHT:
                availableSpace = Math.min(mRows - row, mColumns - col);
                break;
        }
        return availableSpace;
    }

    private void resetBoard() {
        // Restarts the timer and loads up to 100 words from the database for the new puzzle.
        gameStartTime = System.currentTimeMillis();
        mWordList = dataBaseHelpers.getWordListArray(100);
        mFoundWords.clear();
        mSolution.clear();
        // Clears the grid view before the board arrays are refilled.
        getGridView().reset();
        for (int i = 0; i < mLock.length; i++)
            for (int j = 0; j < mLock[i].length; j++)
                mLock[i][j] = false;
        // Fills every cell with 'Z' so cells that no word covers still show a letter.
        for (int i = 0; i < mBoard.length; i++)
            for (int j = 0; j < mBoard[i].length; j++)
                mBoard[i][j] = 'Z';

        // Seeds from the clock and shuffles the fresh word list; generateBoard shuffles it once
        // more before placing.
        Random random = new Random(System.currentTimeMillis());
        for (int i = mWordList.length - 1; i >= 1; i--) {
            int j = random.nextInt(i);
            WordModel temp = mWordList[i];
            mWordList[i] = mWordList[j];
            mWordList[j] = temp;
        }
    }
}
