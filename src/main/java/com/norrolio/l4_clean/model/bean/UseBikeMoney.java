/*
 * Holds a single price, stored as a string, with a getter.
 */
package com.norrolio.l4_clean.model.bean;

public class UseBikeMoney {
    private String price;

    public String getPrice() {
        return price;
    }
}
