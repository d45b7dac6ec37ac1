/*
 * Describes one cruise point by id, name, picture URL and picture id; the constructor stores all
 * four values as given, without checks.
 */
package com.torrevan.jscam1688.activity.v2.sdk_wrapper.cruise;

public class CruisePoint {
    public String pointId;
    public String name;
    public String pictureUrl;
    public String pictureId;

    public CruisePoint(String pointId, String name, String pictureUrl, String pictureId) {
        this.pointId = pointId;
        this.name = name;
        this.pictureUrl = pictureUrl;
        this.pictureId = pictureId;
    }
}
