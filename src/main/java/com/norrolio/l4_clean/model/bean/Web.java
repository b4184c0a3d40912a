/*
 * Holds a map of named url strings; getUrls returns that same map.
 */
package com.norrolio.l4_clean.model.bean;

import java.util.Map;

public class Web {
    private Map<String, String> urls;

    public Map<String, String> getUrls() {
        return urls;
    }
}
