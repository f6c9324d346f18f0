/*
 * Zero-argument function over a KProperty1Impl whose result is chosen by kind.
 */
package reflect;

import kotlin.jvm.functions.Function0;
import kotlin.reflect.jvm.internal.KProperty1Impl;
import reflectaccess.PrivateCalls;

public final class Property1Provider implements Function0 {

    public final int kind;
    public final KProperty1Impl impl;

    public Property1Provider(KProperty1Impl impl, int n) {
        this.kind = n;
        this.impl = impl;
    }

    /**
     * Kind 0 creates a fresh Getter on every call. Any other kind delegates to impl.computeDelegateSource().
     */
    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return new KProperty1Impl.Getter<>(this.impl);
            default:
                // The method is named by a string, so the compiler does not check that
                // computeDelegateSource exists or keeps that name.
                return PrivateCalls.invoke(impl, "computeDelegateSource");
        }
    }
}
