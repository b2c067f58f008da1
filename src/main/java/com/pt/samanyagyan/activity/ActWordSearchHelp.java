/*
 * Shows the static word-search help layout, with no logic beyond inflating it in onCreate.
 */
package com.pt.samanyagyan.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.pt.samanyagyan.R;

public class ActWordSearchHelp extends AppCompatActivity {
    /**
     * Called when the activity is first created.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_word_search_help);
    }
}
