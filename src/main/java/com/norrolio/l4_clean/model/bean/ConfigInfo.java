/*
 * Holds two string settings, unlock_expire and car_amount, readable only through getters.
 */
package com.norrolio.l4_clean.model.bean;

public class ConfigInfo {
    private String unlock_expire;
    private String car_amount;

    public String getUnlock_expire() {
        return unlock_expire;
    }

    public String getCar_amount() {
        return car_amount;
    }
}
