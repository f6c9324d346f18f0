package androidx.recyclerview.widget;

import android.os.Parcelable;

/**
 * Stands for StaggeredGridLayoutManager.LazySpanLookup.FullSpanItem, which the RecyclerView
 * library keeps to its package: {@link #CREATOR} is its own parcel creator.
 */
public final class Q0_2 {

    public static final Parcelable.Creator<?> CREATOR = StaggeredGridLayoutManager.LazySpanLookup.FullSpanItem.CREATOR;

    private Q0_2() {
    }
}
