/*
 * Wraps an android entry that holds version, desc and linkurl strings. getAndroid returns null
 * when that entry was never set.
 */
package com.norrolio.l4_clean.model.bean;

public class Version {
    private Android android;

    public Android getAndroid() {
        return android;
    }

    public static class Android {
        private String version;
        private String desc;
        private String linkurl;

        public String getVersion() {
            return version;
        }

        public String getDesc() {
            return desc;
        }

        public String getLinkurl() {
            return linkurl;
        }
    }
}
