/*
 * Key for a class loader that does not keep the loader alive: it holds only a weak reference, plus
 * the loader's identity hash taken at construction.
 */
package reflect;

import java.lang.ref.WeakReference;

public final class ClassLoaderKey {

    public final WeakReference ref;
    public final int identityHash;

    // Keys are equal when they point to the same class loader instance.
    @Override
    public final boolean equals(Object other) {
        boolean same;
        // After collection get returns null, so two cleared keys compare equal even if they once
        // held different loaders.
        if (other instanceof ClassLoaderKey && this.ref.get() == ((ClassLoaderKey)other).ref.get()) {
            same = true;
        } else {
            same = false;
        }

        return same;
    }

    @Override
    public final int hashCode() {
        // The hash is fixed at construction, so it stays the same after the loader is gone.
        return this.identityHash;
    }

    @Override
    public final String toString() {
        ClassLoader classLoader = (ClassLoader)this.ref.get();
        String text;
        if (classLoader != null) {
            text = classLoader.toString();
            if (text != null) {
                return text;
            }
        }

        // Reached when the loader was collected or its toString returned null.
        text = "<null>";
        return text;
    }

    public ClassLoaderKey(ClassLoader classLoader) {
        this.ref = new WeakReference<>(classLoader);
        this.identityHash = System.identityHashCode(classLoader);
    }
}
