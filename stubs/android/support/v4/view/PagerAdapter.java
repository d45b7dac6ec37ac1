package android.support.v4.view;

/** Stand-in for the old support library's PagerAdapter (see ViewPager here): AndroidX's PagerAdapter. */
public abstract class PagerAdapter extends androidx.viewpager.widget.PagerAdapter {
}
