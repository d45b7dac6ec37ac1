// Stand-in for the renamed vendor camera SDK (the vendor business-bundle wrapper): no registry serves it; a plain in-process stand-in.
package com.calverex.smart.wrapper.api;

public final class ThingWrapper {
    private ThingWrapper() {}

    /** Tells the vendor's bundles that a user logged in: the stand-in has none to tell. */
    public static void onLogin() {}
}
