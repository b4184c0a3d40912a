/*
 * Holds the current trip that ApiService.userUse returns inside HttpModel: the bike imei, unlock
 * and lock times, addresses and coordinates, status, duration, amount and push identifiers. Each
 * of the sixteen fields has a plain getter and setter that store and return the value unchanged,
 * with no checks or conversion.
 */
package com.norrolio.l4_clean.model.bean;

public class UserUse {

    private String id;
    private String user_id;
    /**
     * Same device identifier that scanUnlock and reserveBike send as imei.
     */
    private String imei;
    /**
     * This is the only int field, so it stays 0 when never set, while the String fields stay null;
     * locked_time, its counterpart at lock, is a String.
     */
    private int unlock_time;
    private String unlock_addre;
    /**
     * Coordinates are kept as text, so callers must parse them before any arithmetic.
     */
    private String unlock_lat;
    private String unlock_lng;
    private String locked_time;
    private String locked_addre;
    private String locked_lat;
    private String locked_lng;
    /**
     * Status, total time and amount are strings with no allowed values defined here, so any
     * comparison is left to callers.
     */
    private String status;
    private String total_time;
    private String amount;
    /**
     * Push identifiers are only stored and returned; nothing in this class reads them.
     */
    private String push_sendno;
    private String push_ecode;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getImei() {
        return imei;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public int getUnlock_time() {
        return unlock_time;
    }

    public void setUnlock_time(int unlock_time) {
        this.unlock_time = unlock_time;
    }

    public String getUnlock_addre() {
        return unlock_addre;
    }

    public void setUnlock_addre(String unlock_addre) {
        this.unlock_addre = unlock_addre;
    }

    public String getUnlock_lat() {
        return unlock_lat;
    }

    public void setUnlock_lat(String unlock_lat) {
        this.unlock_lat = unlock_lat;
    }

    public String getUnlock_lng() {
        return unlock_lng;
    }

    public void setUnlock_lng(String unlock_lng) {
        this.unlock_lng = unlock_lng;
    }

    public String getLocked_time() {
        return locked_time;
    }

    public void setLocked_time(String locked_time) {
        this.locked_time = locked_time;
    }

    public String getLocked_addre() {
        return locked_addre;
    }

    public void setLocked_addre(String locked_addre) {
        this.locked_addre = locked_addre;
    }

    public String getLocked_lat() {
        return locked_lat;
    }

    public void setLocked_lat(String locked_lat) {
        this.locked_lat = locked_lat;
    }

    public String getLocked_lng() {
        return locked_lng;
    }

    public void setLocked_lng(String locked_lng) {
        this.locked_lng = locked_lng;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getTotal_time() {
        return total_time;
    }

    public void setTotal_time(String total_time) {
        this.total_time = total_time;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getPush_sendno() {
        return push_sendno;
    }

    public void setPush_sendno(String push_sendno) {
        this.push_sendno = push_sendno;
    }

    public String getPush_ecode() {
        return push_ecode;
    }

    public void setPush_ecode(String push_ecode) {
        this.push_ecode = push_ecode;
    }
}
