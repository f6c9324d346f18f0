package androidx.fragment.app;

import android.os.Parcelable;

/** Stands for the fragment library's FragmentManager.LaunchedFragmentInfo, which it keeps to its package: {@link #CREATOR} is its own parcel creator. */
public final class g0_2 {

    public static final Parcelable.Creator<?> CREATOR = FragmentManager.LaunchedFragmentInfo.CREATOR;

    private g0_2() {
    }
}
