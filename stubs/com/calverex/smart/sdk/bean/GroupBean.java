// Stand-in for the renamed vendor camera SDK (group bean): no registry serves it; a plain in-process stand-in.
package com.calverex.smart.sdk.bean;

public class GroupBean {
    public long id;
    public String name;
}
