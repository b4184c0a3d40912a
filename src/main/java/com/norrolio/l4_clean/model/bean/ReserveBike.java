/*
 * Holds a reservation id string and an etime stored as a long.
 */
package com.norrolio.l4_clean.model.bean;

public class ReserveBike {
    private String id;
    private long etime;

    public String getId() {
        return id;
    }

    public long getEtime() {
        return etime;
    }
}
