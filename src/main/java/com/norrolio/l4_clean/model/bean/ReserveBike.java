package com.norrolio.l4_clean.model.bean;

public class ReserveBike {
    private String id;
    private String imei;
    private long etime;

    public String getId() {
        return id;
    }

    public String getImei() {
        return imei;
    }

    public long getEtime() {
        return etime;
    }
}
