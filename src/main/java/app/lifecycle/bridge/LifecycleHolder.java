package app.lifecycle.bridge;

/**
 * Holds one delegate, fixed at construction; nothing here checks it for null.
 */
public final class LifecycleHolder {
    public final LifecycleDelegate delegate;

    public LifecycleHolder(LifecycleDelegate delegate) {
        this.delegate = delegate;
    }
}
