/*
 * Holds a trip's id, amount and total_time, all stored as strings and read through getters.
 */
package com.norrolio.l4_clean.model.bean;

public class PostTrip {
    private String id;
    private String amount;
    private String total_time;

    public String getId() {
        return id;
    }

    public String getAmount() {
        return amount;
    }

    public String getTotal_time() {
        return total_time;
    }
}
