/*
 * Immutable value holding three menu visibility flags for unblocking, blocking and calling a user.
 * It compares by value, hashes the same three flags and prints them in toString, so equal states
 * behave alike in sets and maps.
 */
package messaging.thread;

import com.google.android.gms.internal.measurement.w0_2;

import common.BundleUtils;

public final class MenuUiState {
    public final boolean unblockUserVisible;
    public final boolean blockUserVisible;
    public final boolean callUserVisible;

    // Bits of defaultsMask select which flags fall back to false
    public MenuUiState(int defaultsMask, boolean unblockUserVisible, boolean blockUserVisible, boolean callUserVisible) {
        // Example: defaultsMask 5 has bits 1 and 4 set, so unblockUserVisible and callUserVisible
        // become false while blockUserVisible keeps its argument; mask 0 keeps all three, and bits
        // above 4 have no effect.
        unblockUserVisible = (defaultsMask & 1) != 0 ? false : unblockUserVisible;
        blockUserVisible = (defaultsMask & 2) != 0 ? false : blockUserVisible;
        callUserVisible = (defaultsMask & 4) != 0 ? false : callUserVisible;
        this.unblockUserVisible = unblockUserVisible;
        this.blockUserVisible = blockUserVisible;
        this.callUserVisible = callUserVisible;
    }

    @Override // java.lang.Object
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof MenuUiState)) {
            return false;
        }
        MenuUiState state = (MenuUiState) other;
        if (this.unblockUserVisible != state.unblockUserVisible) {
            return false;
        }
        return (this.blockUserVisible == state.blockUserVisible && this.callUserVisible == state.callUserVisible);
    }

    @Override // java.lang.Object
    public final int hashCode() {
        // All three flags feed the hash, matching the fields equals compares, so equal states
        // produce equal hashes.
        return Boolean.hashCode(this.callUserVisible) + BundleUtils.combineHash(Boolean.hashCode(this.unblockUserVisible) * 31, 31, this.blockUserVisible);
    }

    public final String toString() {
        StringBuilder sb = new StringBuilder("MenuUiState(unblockUserVisible=");
        sb.append(this.unblockUserVisible);
        sb.append(", blockUserVisible=");
        sb.append(this.blockUserVisible);
        sb.append(", callUserVisible=");
        // The builder, the last flag and the closing text are handed to w0_2.k, whose result is
        // the returned string.
        return w0_2.k(sb, this.callUserVisible, ")");
    }
}
