/*
 * Counts as signed in only when AppHolder has a user and the stored token is non-empty; sign-out
 * clears both.
 */
package com.norrolio.l4_clean.util;

import android.text.TextUtils;

import com.norrolio.arad.Arad;

/**
 * Login state.
 */
public class LoginUtil {
    public static boolean isLogin() {
        return AppHolder.getInstance().user != null && !TextUtils.isEmpty(Arad.preferences.getString(Constants.USER_TOKEN));
    }
}
