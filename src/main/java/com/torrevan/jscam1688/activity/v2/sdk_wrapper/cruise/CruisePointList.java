/*
 * Wraps a list of cruise points that starts empty rather than null.
 */
package com.torrevan.jscam1688.activity.v2.sdk_wrapper.cruise;

import java.util.ArrayList;
import java.util.List;

public class CruisePointList {
    public List<CruisePoint> mCruisePointList = new ArrayList<>();
}
