package reflect;

import kotlin.jvm.functions.Function0;
import kotlin.reflect.jvm.internal.KPropertyImpl;
import kotlin.reflect.jvm.internal.impl.descriptors.annotations.Annotations;
import kotlin.reflect.jvm.internal.impl.descriptors.PropertyGetterDescriptor;
import kotlin.reflect.jvm.internal.impl.resolve.DescriptorFactory;
import reflectaccess.PrivateCalls;

public final class GetterProvider implements Function0 {

    public final int kind;
    public final KPropertyImpl.Getter getter;

    public GetterProvider(KPropertyImpl.Getter getter, int n) {
        this.kind = n;
        this.getter = getter;
    }

    /**
     * Kind 0 returns the declared getter descriptor or a default one, and the result is never null
     * on that path. Any other kind calls KPropertyImplKt.computeCallerForAccessor with true, where
     * SetterProvider passes false.
     */
    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                PropertyGetterDescriptor result = this.getter.getProperty().getDescriptor().getGetter();
                if (result == null) {
                    // No declared getter: fall back to a default one without annotations.
                    result = DescriptorFactory.createDefaultGetter(this.getter.getProperty().getDescriptor(), Annotations.Companion.getEMPTY());
                }
                return result;
            default:
                return PrivateCalls.invokeStatic("kotlin.reflect.jvm.internal.KPropertyImplKt", "computeCallerForAccessor", this.getter, true);
        }
    }
}
