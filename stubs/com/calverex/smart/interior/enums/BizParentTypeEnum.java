// Stand-in for the renamed vendor camera SDK (business type enum): no registry serves it; a plain in-process stand-in.
package com.calverex.smart.interior.enums;

public enum BizParentTypeEnum {
    DEVICE(6), GROUP(5), ROOM(4), HOME(1);

    private final int type;

    BizParentTypeEnum(int type) { this.type = type; }

    public int getType() { return type; }
}
