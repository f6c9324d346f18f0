/*
 * Immutable wrapper that holds one LifecycleDelegate, set at construction.
 */
package app.lifecycle.bridge;

import com.google.android.gms.dynamic.LifecycleDelegate;

public final class LifecycleHolder {
    public final LifecycleDelegate delegate;

    public LifecycleHolder(LifecycleDelegate delegate) {
        this.delegate = delegate;
    }
}
