package androidx.fragment.app;

import android.os.Parcelable;

/** Stands for the fragment library's FragmentManagerState, which it keeps to its package: {@link #CREATOR} is its own parcel creator. */
public final class n0_2 {

    public static final Parcelable.Creator<?> CREATOR = FragmentManagerState.CREATOR;

    private n0_2() {
    }
}
