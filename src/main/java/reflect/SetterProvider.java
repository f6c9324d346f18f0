package reflect;

import kotlin.jvm.functions.Function0;
import kotlin.reflect.jvm.internal.KPropertyImpl;
import kotlin.reflect.jvm.internal.KPropertyImplKt;
import kotlin.reflect.jvm.internal.impl.descriptors.PropertySetterDescriptor;
import kotlin.reflect.jvm.internal.impl.descriptors.annotations.Annotations;
import kotlin.reflect.jvm.internal.impl.resolve.DescriptorFactory;

public final class SetterProvider implements Function0 {

    public final int kind;
    public final KPropertyImpl.Setter setter;

    public SetterProvider(KPropertyImpl.Setter setter, int n) {
        this.kind = n;
        this.setter = setter;
    }

    /**
     * Kind 0 returns the declared setter descriptor or a default one. Any other kind calls
     * KPropertyImplKt.a with false, where GetterProvider passes true.
     */
    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                PropertySetterDescriptor result = this.setter.C().x().f();
                if (result == null) {
                    // No declared setter: fall back to a default one without annotations.
                    Annotations annotations = Annotations.Companion.b;
                    // The same empty annotations object is passed for both annotation arguments of
                    // the default setter.
                    result = DescriptorFactory.d(this.setter.C().x(), annotations, annotations);
                }
                return result;
            default:
                return KPropertyImplKt.a(this.setter, false);
        }
    }
}
