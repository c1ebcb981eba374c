/*
 * Opens the local SQLite message database at schema version 1, using a different file name when
 * the application's isEnabled returns true. onCreate builds the single messages table. Upgrades
 * and downgrades only log. onConfigure turns on foreign key enforcement for each connection before
 * it is used.
 */
package com.valvaria.notifyme;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.valvaria.oink.Logger;
import com.valvaria.oink.OinkApplication;

/**
 * Definition for the app's database
 */
public class MessageDbHelper extends SQLiteOpenHelper {
    private final Context context;

    public MessageDbHelper(Context context) {
        super(context, getDatabaseName(context), null, 1);
        this.context = context;
    }

    /**
     * Static because it runs inside the super constructor call, before any instance field is set.
     */
    static String getDatabaseName(Context context) {
        return ((OinkApplication)context.getApplicationContext()).isEnabled() ?
                "test-nm.db" : "nm.db";
    }

    public void onCreate(SQLiteDatabase db) {
        String table = "messages";

        // Apart from the defaulted flags and notify columns, only expts and cid may be null; the
        // fragment's query treats a null expts as never expiring, and the autoincrement _id is the
        // key the adapter tracks.
        String createNumbers = "CREATE TABLE " + table + " ("+
                                        "_id INTEGER PRIMARY KEY AUTOINCREMENT,"+
                                        "sid TEXT NOT NULL,"+
                                        "msgts INTEGER NOT NULL,"+
                                        "recvts INTEGER NOT NULL,"+
                                        "rcpt TEXT NOT NULL,"+
                                        "data TEXT NOT NULL,"+
                                        "expts INTEGER,"+
                                        "cid TEXT,"+
                                        "flags INTEGER NOT NULL DEFAULT 0,"+
                                        "notify BOOLEAN NOT NULL DEFAULT TRUE,"+
                                        "ip TEXT NOT NULL"+
                                        ");";

        // The helper calls onCreate while the file's version is 0, and sets version 1 only after
        // onCreate returns.
        Logger.verbose("(%s, %d, %d)", "nm.db", db.getVersion(), 1);
        db.execSQL(createNumbers);

    }
    /**
     * Overriding replaces the base behaviour, which throws on a downgrade, so a file with a higher
     * version number opens after only a log line.
     */
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        Logger.info("Database downgrade: %d -> %d", oldVersion, newVersion);

        // Single version, no downgrades yet..
    }

    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        Logger.info("Database upgrade: %d -> %d", oldVersion, newVersion);

        // Single version, no upgrades yet..
    }

    /**
     * Lint is silenced because onConfigure and setForeignKeyConstraintsEnabled are newer platform
     * APIs than the app's minimum may allow.
     */
    @Override
    @SuppressLint("NewApi")
    public void onConfigure(SQLiteDatabase db) {
        super.onConfigure(db);

        db.setForeignKeyConstraintsEnabled(true);
     }
}
