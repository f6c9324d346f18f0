package reflect;

import java.lang.reflect.Constructor;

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
     * factory using impl.getJClass().
     */
    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                // KPackageImpl.Data is package-private, so its constructor is reached through reflection.
                try {
                    Constructor<?> data = Class.forName("kotlin.reflect.jvm.internal.KPackageImpl$Data")
                            .getDeclaredConstructor(KPackageImpl.class);
                    data.setAccessible(true);
                    return data.newInstance(this.impl);
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException(e);
                }
            default:
                return ReflectKotlinClass.Factory.create(this.impl.getJClass());
        }
    }
}
