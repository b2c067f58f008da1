/*
 * Runs a hangman-style word guessing game on one screen. resetGame draws a random word from
 * DataBaseHelpers, shows its Hindi hint and builds one hidden "-" slot per character. A 26-letter
 * GridView keyboard, backed by arrWordGuess and CustomAdapter, sends each guess to the item-click
 * handler, which reveals matching slots or spends a chance and swaps the hang image. Either
 * outcome ends in gameOver, which hides the keyboard and shows the result panel until New Game or
 * Next Game calls resetGame again. Toolbar icons open menus or rate or share the app, and going
 * back loads an interstitial ad that then opens ActLaunchGame.
 */
package com.pt.samanyagyan.activity;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.PopupMenu;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.pt.samanyagyan.R;
import com.pt.samanyagyan.model.WordGuessModel;
import com.pt.samanyagyan.model.WordModel;
import com.pt.samanyagyan.utils.Config;
import com.pt.samanyagyan.utils.DataBaseHelpers;

import java.io.IOException;
import java.util.ArrayList;

/**
 * Acts as the click listener for its own buttons and toolbar icons, and onClick dispatches them by
 * view id.
 */
public class ActWordGuess extends AppCompatActivity implements View.OnClickListener {

    /**
     * Holds one TextView per character of currentWord, in order; each shows "-" until guessed and
     * carries its character as a String tag, which the click handler compares against the pressed
     * key.
     */
    private TextView[] textView;
    private LinearLayout linearLayout;
    private TextView txtHint;
    private TextView btnNewGame;
    private TextView txtCharLeft;
    private TextView txtCharLeftCnt;
    private TextView btnShowResult;
    private LinearLayout gameResultLayout;
    private TextView lblGameResult;
    private ImageView imgGameStatus;
    private Button btnNextGame;
    private Toolbar toolbar;
    private ImageView imgLevelCount, imgShare, imgMore, imgBackArrow;
    private AdView adsInnerHome;
    private Context context;
    private GridView gridKeyboard;
    private ImageView imgHangLevel;
    private DataBaseHelpers dataBaseHelpers;
    private WordModel currentWordModel;
    /**
     * Key state parallel to letters: index i holds letters[i] and whether it was pressed this
     * round, so grid positions map straight to entries.
     */
    private ArrayList<WordGuessModel> arrWordGuess;
    private String currentWord = "";
    /**
     * Chances remaining; resetGame sets it to 6 and each wrong guess lowers it by one, ending the
     * game at 0.
     */
    private int wrongCnt;
    /**
     * Set on a loss or when the answer is revealed; while true, key taps are ignored.
     */
    private boolean isGameOver;
    private RewardedVideoAd mRewardedVideoAd;
    /**
     * Keyboard labels; the length of this array (26) fixes the grid size through
     * CustomAdapter.getCount.
     */
    private String[] letters = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
            "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"};

    /**
     * Called when the activity is first created.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_word_guess);

        // initializeView must run first, because it creates dataBaseHelpers, which resetGame below
        // reads to pick a word.
        initializeView();

        txtHint = (TextView) findViewById(R.id.act_word_guess_hint);
        linearLayout = (LinearLayout) findViewById(R.id.wg_LinearLayout1);
        txtCharLeft = (TextView) findViewById(R.id.lblCharLeft);
        txtCharLeftCnt = (TextView) findViewById(R.id.lblCharLeftCnt);
        imgHangLevel = (ImageView) findViewById(R.id.img_hang_level);
        btnNewGame = (TextView) findViewById(R.id.btnNewGame);
        btnShowResult = (TextView) findViewById(R.id.btmShowResult);


        gridKeyboard = (GridView) findViewById(R.id.gridKeyboard);

        gameResultLayout = (LinearLayout) findViewById(R.id.ll_wg_game_result);
        gameResultLayout.setVisibility(View.GONE);


        imgGameStatus = (ImageView) findViewById(R.id.imgGameStatus);
        lblGameResult = (TextView) findViewById(R.id.text_wg_game_result);
        btnNextGame = (Button) findViewById(R.id.btn_wg_next_game);

        btnNewGame.setOnClickListener(this);
        btnShowResult.setOnClickListener(this);
        btnNextGame.setOnClickListener(this);

        // The key models are built before the adapter is set and resetGame is called, because both
        // read arrWordGuess.
        arrWordGuess = new ArrayList<>();
        for (int i = 0; i < letters.length; i++) {
            arrWordGuess.add(new WordGuessModel(letters[i], false));
        }
        gridKeyboard.setAdapter(new CustomAdapter(this));
        // resetGame needs every view looked up above and the adapter in place, since it ends by
        // refreshing the grid.
        resetGame();

        gridKeyboard.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                // A key counts only once per round and only while the game is running; pressed
                // keys are redrawn dark through notifyDataSetChanged.
                if (!arrWordGuess.get(position).isSelected() && !isGameOver) {
                    arrWordGuess.get(position).setSelected(true);
                    ((CustomAdapter) gridKeyboard.getAdapter()).notifyDataSetChanged();
                    // count starts at the slot total and drops once for each still-hidden slot
                    // that does not match, so it stays equal to the total only if every hidden
                    // slot took this letter, meaning the word is now complete. Example: word CAT
                    // with only A hidden, pressing A keeps count 3 and wins; with A and T hidden,
                    // it drops to 2.
                    int count = textView.length;
                    boolean check = false;
                    for (int i = 0; i < textView.length; i++) {
                        // Only hidden slots are tested, and revealed ones never lower count. The
                        // match is exact String equality between the key letter and the slot's
                        // tag.
                        if (textView[i].getText().equals("-")) {
                            String str = (String) textView[i].getTag();
                            System.out.println("strTagData ============ " + str);
                            if (arrWordGuess.get(position).getStrCharacter().equals(str)) {
                                textView[i].setText(arrWordGuess.get(position).getStrCharacter());
                                check = true;
                            } else {
                                count--;
                            }
                        }
                    }
                    // The image switch reads wrongCnt before it is lowered: with 5 left img_hang_2
                    // shows, and so on up to img_hang_6 with 1 left; the starting value 6 matches
                    // no case.
                    if (!check) {
                        switch (wrongCnt) {
                            case 1:
                                imgHangLevel.setImageResource(R.drawable.img_hang_6);
                                break;
                            case 2:
                                imgHangLevel.setImageResource(R.drawable.img_hang_5);
                                break;
                            case 3:
                                imgHangLevel.setImageResource(R.drawable.img_hang_4);
                                break;
                            case 4:
                                imgHangLevel.setImageResource(R.drawable.img_hang_3);
                                break;
                            case 5:
                                imgHangLevel.setImageResource(R.drawable.img_hang_2);
                                break;
                        }
                        wrongCnt--;
                        // The sixth wrong guess takes wrongCnt to 0, which ends the game as a loss
                        // and shows the word in place of the chance count.
                        if (wrongCnt == 0) {
                            isGameOver = true;
                            txtCharLeft.setText("Answer : ");
                            txtCharLeftCnt.setText(" " + currentWord.toUpperCase());
                            txtCharLeftCnt.setTextColor(Color.parseColor("#047308"));
                            gameOver(0);
                        } else {
                            txtCharLeftCnt.setText(" " + wrongCnt);
                            txtCharLeftCnt.setTextColor(Color.RED);
                        }
                    } else if (count == textView.length) {
                        gameOver(1);
                    }
                }
            }
        });

        mRewardedVideoAd = MobileAds.getRewardedVideoAdInstance(this);
        loadRewardedVideoAd();
    }

    /**
     * Requests a rewarded video ad for Config.REWARDED_VIDEO_AD_ID with a default request.
     */
    private void loadRewardedVideoAd() {
        mRewardedVideoAd.loadAd(Config.REWARDED_VIDEO_AD_ID, new AdRequest.Builder().build());
    }

    /**
     * A result of 1 means a win, and any other value is shown as a loss. Hiding the keyboard stops
     * further guesses, even though a win leaves isGameOver false.
     */
    private void gameOver(int result) {
        gridKeyboard.setVisibility(View.GONE);
        if (result == 1) {
            gameResultLayout.setVisibility(View.VISIBLE);
            imgGameStatus.setImageResource(R.drawable.img_smile);
            lblGameResult.setText("You got it right");
            lblGameResult.setTextColor(Color.parseColor("#74D0A1"));

        } else {
            lblGameResult.setText("You Are Hanged");
            gameResultLayout.setVisibility(View.VISIBLE);
            imgGameStatus.setImageResource(R.drawable.img_sad);
            lblGameResult.setTextColor(Color.parseColor("#D80027"));
        }

    }

    /**
     * Starts a round: it restores six chances and the first hang image, picks a new word, rebuilds
     * the slots and clears all key selections. If getRandomWord returns null, the previous word
     * and hint are kept and played again.
     */
    private void resetGame() {
        gridKeyboard.setVisibility(View.VISIBLE);
        gameResultLayout.setVisibility(View.GONE);
        isGameOver = false;
        wrongCnt = 6;
        imgHangLevel.setImageResource(R.drawable.img_hang_1);
        currentWordModel = dataBaseHelpers.getRandomWord();
        if (currentWordModel != null) {
            currentWord = currentWordModel.getStrEng();
            System.out.println("Current Word ============ " + currentWord);
            // The hint shows only the text before the first comma of the Hindi field.
            txtHint.setText(currentWordModel.getStrHindi().split(",")[0]);
        }
        txtCharLeft.setText("Chances Left : ");
        txtCharLeftCnt.setText(" " + wrongCnt);
        txtCharLeftCnt.setTextColor(Color.RED);
        // Old slots are removed so the row holds only this word's characters.
        linearLayout.removeAllViews();

        //---- Create textView dynamically
        textView = new TextView[currentWord.length()];
        for (int i = 0; i < currentWord.length(); i++) {
            textView[i] = new TextView(this);
            textView[i].setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            textView[i].setText("-");
            textView[i].setPadding(5, 5, 5, 5);
            textView[i].setTextSize(20);
            // The tag keeps the word's character exactly as stored, case included, and the click
            // handler compares the key letter against it.
            textView[i].setTag(String.valueOf(currentWord.charAt(i)));
            linearLayout.addView(textView[i]);
        }
        // Selections are cleared so every key can be pressed again and is drawn light.
        for (int i = 0; i < arrWordGuess.size(); i++) {
            arrWordGuess.get(i).setSelected(false);
        }
        ((CustomAdapter) gridKeyboard.getAdapter()).notifyDataSetChanged();

    }

    /**
     * Sets up ads, the toolbar icons and the word database; it must run after setContentView so
     * that findViewById can find the toolbar.
     */
    private void initializeView() {
        MobileAds.initialize(this, Config.BANNER_AD_MOB_APP_ID);
        context = this;
        toolbar = (Toolbar) findViewById(R.id.toolbar_game_one);
        imgLevelCount = (ImageView) toolbar.findViewById(R.id.img_level);
        imgShare = (ImageView) toolbar.findViewById(R.id.img_share_one);
        imgMore = (ImageView) toolbar.findViewById(R.id.img_more);
        imgBackArrow = (ImageView) toolbar.findViewById(R.id.imgBackArrow);

        imgMore.setOnClickListener(this);
        imgShare.setOnClickListener(this);
        imgBackArrow.setOnClickListener(this);
        imgLevelCount.setOnClickListener(this);
        imgLevelCount.setImageResource(R.drawable.img_game_level);

        TextView txtTitle = (TextView) toolbar.findViewById(R.id.Toolbar_lblTitle);
        txtTitle.setText("Word Guess");

        dataBaseHelpers = new DataBaseHelpers(this);
        // If creating the database throws IOException, the error is printed and setup continues.
        try {
            dataBaseHelpers.createDataBase();
        } catch (IOException e) {
            e.printStackTrace();
        }
        adsInnerHome = (AdView) findViewById(R.id.adView_game_one);
        AdRequest adRequest = new AdRequest.Builder().build();
        adsInnerHome.loadAd(adRequest);
    }

    /**
     * Shows the level menu anchored at the level icon; choosing level_one only shows a toast, and
     * returning false leaves the event unconsumed.
     */
    private void openPopUpMenu() {
        PopupMenu popup = new PopupMenu(context, imgLevelCount);
        popup.inflate(R.menu.level_menu);
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                if (item.getItemId() == R.id.level_one) {
                    Toast.makeText(context, "clicked", Toast.LENGTH_SHORT).show();

                }
                return false;
            }
        });

        popup.show();
    }

    @Override
    public void onClick(View v) {
        // Handles the ids of the toolbar icons and the three game buttons; any other id is
        // ignored.
        switch (v.getId()) {
            case R.id.btmShowResult:
                // Revealing the answer ends the round as a loss, the same as running out of
                // chances.
                isGameOver = true;
                txtCharLeft.setText("Answer : ");
                txtCharLeftCnt.setText(" " + currentWord.toUpperCase());
                txtCharLeftCnt.setTextColor(Color.parseColor("#047308"));
                gameOver(0);
                break;
            case R.id.btnNewGame:
                resetGame();
                break;
            case R.id.btn_wg_next_game:
                resetGame();
                break;
            case R.id.img_more:
                // The more menu is also anchored on the level icon, and only the rate item has an
                // action.
                PopupMenu popup = new PopupMenu(context, imgLevelCount);
                popup.inflate(R.menu.more_menu);
                popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        if (item.getItemId() == R.id.menu_rate) {
                            rateApp();
                        }

                        return false;
                    }
                });

                popup.show();
                break;
            case R.id.imgBackArrow:
                onBackPressed();
                break;
            case R.id.img_share_one:
                shareIntent();

                break;
            case R.id.img_level:
                openPopUpMenu();
                break;
        }
    }

    /**
     * Opens this package's page in the store app; if no app handles the market scheme, the
     * ActivityNotFoundException branch opens the store web page instead.
     */
    public void rateApp() {
        String appPackageName = getPackageName();
        try {
            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=" + appPackageName)));
        } catch (ActivityNotFoundException anfe) {
            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
        }
    }

    /**
     * Sends a plain-text share intent whose text is a fixed message plus a store web link built
     * from the package name.
     */
    public void shareIntent() {
        String app_name = getPackageName();
        app_name = "Hey check out my app at: https://play.google.com/store/apps/details?id=" + app_name;
        Intent sharingIntent = new Intent();
        sharingIntent.setAction(Intent.ACTION_SEND);
        sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, app_name);
        sharingIntent.setType("text/plain");
        startActivity(sharingIntent);
    }

    /**
     * super.onBackPressed runs first and finishes the activity; setInterstitialAd then loads a
     * full-screen ad with this activity as context.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        setInterstitialAd(this);

    }

    /**
     * Holds the letter text and card of one key cell, looked up once per inflated row.
     */
    private class ViewHolder {
        TextView textView;
        CardView cardView;

        public ViewHolder(View view) {
            this.textView = view.findViewById(R.id.wg_txtChar);
            this.cardView = view.findViewById(R.id.CardView1);
        }
    }

    /**
     * Draws the keyboard grid with one cell per letter, colored by the selection state in
     * arrWordGuess. getItem and getItemId return null and 0, so click handling relies on the
     * position alone.
     */
    public class CustomAdapter extends BaseAdapter {
        Context myContext;

        public CustomAdapter(Context myContext) {
            this.myContext = myContext;
        }

        @Override
        public int getCount() {
            return letters.length;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @SuppressWarnings("deprecation")
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Each call inflates a fresh row without reusing convertView, so every
            // notifyDataSetChanged rebuilds all visible cells.
            LayoutInflater layoutInflater = (LayoutInflater) getBaseContext()
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            final View row;

            row = layoutInflater.inflate(R.layout.grid, parent, false);
            ViewHolder viewHolder = new ViewHolder(row);
            row.setTag(viewHolder);
            row.setPadding(5, 5, 5, 5);
            // Pressed keys are dark with white text, and unpressed keys are the reverse.
            if (arrWordGuess.get(position).isSelected()) {
                viewHolder.textView.setBackgroundColor(Color.parseColor("#4a4a4a"));
                viewHolder.textView.setTextColor(Color.parseColor("#ffffff"));
            } else {
                viewHolder.textView.setBackgroundColor(Color.parseColor("#ffffff"));
                viewHolder.textView.setTextColor(Color.parseColor("#4a4a4a"));
            }
            viewHolder.textView.setText(letters[position]);
            return row;
        }
    }

    /**
     * Loads an interstitial ad and shows it once it has loaded. Closing the ad and a load failure
     * both start ActLaunchGame and finish the given context, which must be an Activity for the
     * cast. Exceptions during setup are only printed.
     */
    public static void setInterstitialAd(final Context context) {
        try {
            final InterstitialAd interstitialAd = new InterstitialAd(context);
            interstitialAd.setAdUnitId(Config.FULL_ADMOB_AD_ID);
            interstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    try {
                        interstitialAd.show();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onAdClosed() {
                    Intent i = new Intent(context, ActLaunchGame.class);
                    context.startActivity(i);
                    ((Activity) context).finish();
                }

                @Override
                public void onAdFailedToLoad(int errorCode) {
                    super.onAdFailedToLoad(errorCode);
                    Intent i = new Intent(context, ActLaunchGame.class);
                    context.startActivity(i);
                    ((Activity) context).finish();
                }
            });
            AdRequest adRequest = new AdRequest.Builder()
                    .build();
            interstitialAd.loadAd(adRequest);
            // Shows the ad here only if it is already loaded; otherwise onAdLoaded shows it when
            // loading completes.
            if (interstitialAd.isLoaded()) {
                interstitialAd.show();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
