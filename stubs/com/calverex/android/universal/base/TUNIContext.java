// Stand-in for the renamed vendor camera SDK (the mini-app container's call context): no registry serves it; only
// named as a type here.
package com.calverex.android.universal.base;

public class TUNIContext {
}
