// Stand-in for the renamed vendor camera SDK (family bundle service): no registry serves it; a plain in-process stand-in.
package com.calverex.smart.commonbiz.bizbundle.family.api;

public abstract class AbsBizBundleFamilyService {
    public abstract void shiftCurrentFamily(long homeId, String homeName);
}
