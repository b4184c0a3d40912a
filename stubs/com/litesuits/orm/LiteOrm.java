// Stand-in for LiteOrm (com.litesuits.orm), not served: keeps objects as Gson JSON in one SQLite table.
package com.litesuits.orm;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.google.gson.Gson;

import java.util.ArrayList;

public class LiteOrm {
    private final SQLiteDatabase db;
    private final Gson gson = new Gson();

    private LiteOrm(SQLiteDatabase db) {
        this.db = db;
    }

    public static LiteOrm newSingleInstance(Context context, String dbName) {
        SQLiteDatabase db = context.openOrCreateDatabase(dbName, Context.MODE_PRIVATE, null);
        db.execSQL("CREATE TABLE IF NOT EXISTS entity (class_name TEXT, json TEXT)");
        return new LiteOrm(db);
    }

    public <T> ArrayList<T> query(Class<T> c) {
        ArrayList<T> list = new ArrayList<>();
        Cursor cursor = db.rawQuery("SELECT json FROM entity WHERE class_name = ?", new String[]{c.getName()});
        while (cursor.moveToNext()) {
            list.add(gson.fromJson(cursor.getString(0), c));
        }
        cursor.close();
        return list;
    }

    public long save(Object o) {
        ContentValues values = new ContentValues();
        values.put("class_name", o.getClass().getName());
        values.put("json", gson.toJson(o));
        // Each call inserts a new row, so saving one object twice stores it twice. Real LiteOrm
        // saves by primary key and replaces an existing row.
        return db.insert("entity", null, values);
    }

    public int deleteAll(Class<?> c) {
        return db.delete("entity", "class_name = ?", new String[]{c.getName()});
    }
}
