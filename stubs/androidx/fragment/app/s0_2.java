package androidx.fragment.app;

import android.os.Parcelable;

/** Stands for the fragment library's FragmentState, which it keeps to its package: {@link #CREATOR} is its own parcel creator. */
public final class s0_2 {

    public static final Parcelable.Creator<?> CREATOR = FragmentState.CREATOR;

    private s0_2() {
    }
}
