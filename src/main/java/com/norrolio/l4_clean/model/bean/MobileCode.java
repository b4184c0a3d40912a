/*
 * Holds a single guid string, readable through its getter.
 */
package com.norrolio.l4_clean.model.bean;

public class MobileCode {
    private String guid;

    public String getGuid() {
        return guid;
    }
}
