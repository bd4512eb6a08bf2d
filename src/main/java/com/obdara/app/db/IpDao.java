/*
 * SQLite helper for the app database file "app.db" at version 1. It holds one table of IP strings
 * keyed by an autoincrement id. MainApplication creates a single instance at startup, and queryAll
 * reads every row.
 */
package com.obdara.app.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.obdara.app.db.entity.IpRecord;

import java.util.ArrayList;
import java.util.List;

/**
 * 应用数据库中的IP表
 */
public class IpDao extends SQLiteOpenHelper {
    private static final String TABLE = "ip";

    public IpDao(Context context) {
        super(context, "app.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Runs only when the database file is first created.
        db.execSQL("CREATE TABLE " + TABLE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, ip TEXT)");
    }

    /**
     * Empty upgrade, so raising the version number alone leaves the schema unchanged.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public List<IpRecord> queryAll() {
        List<IpRecord> records = new ArrayList<>();
        // Rows come back ordered by _id, which follows insertion order under AUTOINCREMENT.
        // Indexes 0 and 1 below follow this projection order. The try closes the cursor, and an
        // empty table yields an empty list.
        try (Cursor cursor = getReadableDatabase().query(TABLE, new String[]{"_id", "ip"}, null, null, null, null, "_id")) {
            while (cursor.moveToNext()) {
                IpRecord record = new IpRecord();
                record.id = cursor.getLong(0);
                record.ip = cursor.getString(1);
                records.add(record);
            }
        }
        return records;
    }
}
