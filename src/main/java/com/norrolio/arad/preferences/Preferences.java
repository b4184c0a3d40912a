/*
 * Reads and writes string settings in one private preferences file. putString returns this so
 * calls can chain.
 */
package com.norrolio.arad.preferences;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * String settings kept in the SharedPreferences file "arad".
 */
public class Preferences {
    private final SharedPreferences sp;

    public Preferences(Context context) {
        sp = context.getSharedPreferences("arad", Context.MODE_PRIVATE);
    }

    public String getString(String key) {
        // A missing key returns an empty string instead of null.
        return sp.getString(key, "");
    }

    public Preferences putString(String key, String value) {
        // apply updates the in-memory values at once and writes to disk in the background.
        sp.edit().putString(key, value).apply();
        return this;
    }

    public void flush() {
        sp.edit().commit();
    }
}
