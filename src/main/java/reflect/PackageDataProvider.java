package reflect;

import kotlin.jvm.functions.Function0;
import kotlin.reflect.jvm.internal.KPackageImpl;
import kotlin.reflect.jvm.internal.impl.descriptors.runtime.components.ReflectKotlinClass;

public final class PackageDataProvider implements Function0 {

    public final int kind;

    public final KPackageImpl impl;

    public PackageDataProvider(KPackageImpl impl, int n) {
        this.kind = n;
        this.impl = impl;
    }

    /**
     * Kind 0 builds a new object on every call. Any other kind goes through the ReflectKotlinClass
     * factory using impl.d.
     */
    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return new kotlin.reflect.jvm.internal.a_2(this.impl);
            default:
                return ReflectKotlinClass.Factory.a(this.impl.d);
        }
    }
}
