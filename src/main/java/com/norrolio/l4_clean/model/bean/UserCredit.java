/*
 * Holds a dateline and last_month_score, both strings, read through getters.
 */
package com.norrolio.l4_clean.model.bean;

public class UserCredit {
    private String dateline;
    private String last_month_score;

    public String getDateline() {
        return dateline;
    }

    public String getLast_month_score() {
        return last_month_score;
    }
}
