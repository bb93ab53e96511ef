/*
 * Opens the SQLite file drawings.db at version 1 and builds it on first open by running each
 * statement of the drawings.sql asset. Both queries go through read, which maps the three selected
 * columns in order onto Word's id, name and image. After every query read closes the cursor and
 * then the helper itself, so each call reopens the database.
 */
package com.valrotro.howtodraw;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

/**
 * The drawings' database, created on first open from the script assets/drawings.sql.
 */
public class DataManager extends SQLiteOpenHelper {
    private Context context;

    public DataManager(Context context) {
        super(context, "drawings.db", null, 1);
        this.context = context;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        try {
            InputStream in = context.getAssets().open("drawings.sql");
            // Statements are cut at every semicolon, so the script must have no semicolon inside a
            // string literal or a trigger body.
            Scanner s = new Scanner(in, "UTF-8").useDelimiter(";");
            while (s.hasNext()) {
                String sql = s.next().trim();
                // Skips the empty pieces, such as the whitespace after the final semicolon.
                if (!sql.isEmpty()) {
                    db.execSQL(sql);
                }
            }
            in.close();
        } catch (IOException e) {
            // A missing or unreadable asset makes onCreate fail with an unchecked exception
            // instead of leaving the database empty.
            throw new RuntimeException(e);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /** Every drawing, by name; a Word here holds the drawing's id and name. */
    public List<Word> getDrawings() {
        return read("SELECT id, name, NULL FROM drawing ORDER BY name", new String[0]);
    }

    /** The drawing's images in step order; the cover comes last. */
    public List<Word> getParticulorImage(String id) {
        return read("SELECT drawing_id, NULL, image FROM image WHERE drawing_id = ? ORDER BY step",
                new String[]{id});
    }

    private List<Word> read(String sql, String[] args) {
        List<Word> words = new ArrayList<>();
        Cursor c = getReadableDatabase().rawQuery(sql, args);
        while (c.moveToNext()) {
            // Each query selects a literal NULL in one column, so drawings come back with a null
            // image and images with a null name.
            words.add(new Word(c.getString(0), c.getString(1), c.getString(2)));
        }
        c.close();
        // Closing the helper closes its database; the next getReadableDatabase call opens it
        // again.
        close();
        return words;
    }
}
