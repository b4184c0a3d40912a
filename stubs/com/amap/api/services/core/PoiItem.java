// Stand-in for the AMap SDK: a place; PLACES is the small made-up list the stand-in's searches run over.
package com.amap.api.services.core;

/**
 * Unlike the AMap SDK's PoiItem, this class carries PLACES, a fixed public array of eight places,
 * and builds its point from raw coordinates.
 */
public class PoiItem {
    public static final PoiItem[] PLACES = {
            new PoiItem("中心广场", "中山路1号", 30.2741, 120.1551),
            new PoiItem("火车东站", "东站路8号", 30.2906, 120.2128),
            new PoiItem("湖滨公园", "湖滨路12号", 30.2590, 120.1630),
            new PoiItem("市图书馆", "文化路36号", 30.2800, 120.1500),
            new PoiItem("人民医院", "健康路5号", 30.2700, 120.1600),
            new PoiItem("北山公园", "北山路20号", 30.2650, 120.1450),
            new PoiItem("城西银泰", "丰潭路380号", 30.2950, 120.1200),
            new PoiItem("滨江大学", "学院路66号", 30.2100, 120.2100),
    };

    private final String title;
    private final String snippet;
    private final LatLonPoint point;

    public PoiItem(String title, String snippet, double lat, double lng) {
        this.title = title;
        this.snippet = snippet;
        this.point = new LatLonPoint(lat, lng);
    }

    public String getTitle() {
        return title;
    }

    /** The address. */
    public String getSnippet() {
        return snippet;
    }

    public LatLonPoint getLatLonPoint() {
        return point;
    }
}
