package me.jessyan.autosize.internal;

/** Stand-in for AndroidAutoSize's CustomAdapt (me.jessyan, not served): a screen's own design size. */
public interface CustomAdapt {
    /** True: scale so the screen width is getSizeInDp() dp; false: the height. */
    boolean isBaseOnWidth();

    /** The design size in dp; 0 uses the app's default. */
    float getSizeInDp();
}
