/*
 * Holds share content as four strings (title, desc, pic and linkurl), each read through a getter;
 * there are no setters.
 */
package com.norrolio.l4_clean.model.bean;

public class Share {
    private String title;
    private String desc;
    private String pic;
    private String linkurl;

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }

    public String getPic() {
        return pic;
    }

    public String getLinkurl() {
        return linkurl;
    }
}
