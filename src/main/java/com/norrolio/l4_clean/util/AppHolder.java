/*
 * A single, eagerly created, process-wide holder. Its public user field is null while signed out,
 * and reset returns it to that state.
 */
package com.norrolio.l4_clean.util;

import com.norrolio.l4_clean.model.bean.User;

/**
 * Holds the logged-in user.
 */
public class AppHolder {
    private static final AppHolder INSTANCE = new AppHolder();
    public User user;

    public static AppHolder getInstance() {
        return INSTANCE;
    }

    public void reset() {
        user = null;
    }
}
