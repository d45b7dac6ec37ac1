package android.support.v4.util;

/** Stand-in for the old support library's SparseArrayCompat (see android.support.v4.view.ViewPager): AndroidX's. */
public class SparseArrayCompat<E> extends androidx.collection.SparseArrayCompat<E> {
}
