/*
 * Gives the games read access to a prebuilt words table. createDataBase must run before the first
 * query: it copies words.db from the assets into the app's database folder, and SQLiteOpenHelper
 * then opens that file, so onCreate and onUpgrade do nothing. Every read goes through query, which
 * runs one SELECT and turns each row into a WordModel.
 */
package com.pt.samanyagyan.utils;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.pt.samanyagyan.model.WordModel;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

/**
 * The English-Hindi word database. It ships in the app's assets and createDataBase copies it into
 * place on first run; the games read their words from it.
 */
public class DataBaseHelpers extends SQLiteOpenHelper {
    private static final String DB_NAME = "words.db";
    /**
     * With createDataBase skipping an existing file and onUpgrade empty, raising this number does
     * not replace a copy already installed.
     */
    private static final int DB_VERSION = 1;
    /**
     * Every reader shares this column list, so query can read columns 0, 1 and 2 by position.
     */
    private static final String WORD_QUERY = "SELECT word_id, eng, hindi FROM words";
    private final Context context;

    public DataBaseHelpers(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
        this.context = context;
    }

    /**
     * Copies the shipped database unless it is already in place.
     */
    public void createDataBase() throws IOException {
        File dbFile = context.getDatabasePath(DB_NAME);
        // Returns at once on later runs, so the asset is copied only once per install.
        if (dbFile.exists()) {
            return;
        }
        // Creates the databases folder, which may not exist before the first database is opened.
        dbFile.getParentFile().mkdirs();
        InputStream input = context.getAssets().open(DB_NAME);
        OutputStream output = new FileOutputStream(dbFile);
        byte[] buffer = new byte[8192];
        int length;
        // read returns -1 at the end of the stream, which ends the loop.
        while ((length = input.read(buffer)) > 0) {
            output.write(buffer, 0, length);
        }
        output.close();
        input.close();
    }

    /**
     * Empty because the schema arrives with the copied file, not from SQL run here.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public WordModel getRandomWord() {
        // Returns null when the table is empty.
        ArrayList<WordModel> words = query(WORD_QUERY + " ORDER BY RANDOM() LIMIT 1");
        return words.isEmpty() ? null : words.get(0);
    }

    public ArrayList<WordModel> getWordList() {
        return query(WORD_QUERY + " ORDER BY word_id");
    }

    /**
     * Up to count words, in random order.
     */
    public WordModel[] getWordListArray(int count) {
        // count is bound as a string and SQLite converts it for LIMIT. For example, count 3 over
        // 10 rows gives 3 words, and over 2 rows gives 2. A negative count means no limit in
        // SQLite, so every row comes back.
        ArrayList<WordModel> words = query(WORD_QUERY + " ORDER BY RANDOM() LIMIT ?", String.valueOf(count));
        return words.toArray(new WordModel[words.size()]);
    }

    public WordModel getWordById(String wordId) {
        ArrayList<WordModel> words = query(WORD_QUERY + " WHERE word_id = ?", wordId);
        // Returns null when no row has this id.
        return words.isEmpty() ? null : words.get(0);
    }

    private ArrayList<WordModel> query(String sql, String... args) {
        ArrayList<WordModel> words = new ArrayList<>();
        // Opens the helper's database, or reuses the open one. The cursor is closed after all rows
        // are read.
        Cursor cursor = getReadableDatabase().rawQuery(sql, args);
        while (cursor.moveToNext()) {
            words.add(new WordModel(cursor.getInt(0), cursor.getString(1), cursor.getString(2)));
        }
        cursor.close();
        return words;
    }
}
