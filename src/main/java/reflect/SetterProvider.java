package reflect;

import kotlin.jvm.functions.Function0;
import kotlin.reflect.jvm.internal.KPropertyImpl;
import kotlin.reflect.jvm.internal.impl.descriptors.PropertySetterDescriptor;
import kotlin.reflect.jvm.internal.impl.descriptors.annotations.Annotations;
import kotlin.reflect.jvm.internal.impl.resolve.DescriptorFactory;
import reflectaccess.PrivateCalls;

public final class SetterProvider implements Function0 {

    public final int kind;
    public final KPropertyImpl.Setter setter;

    public SetterProvider(KPropertyImpl.Setter setter, int n) {
        this.kind = n;
        this.setter = setter;
    }

    /**
     * Kind 0 returns the declared setter descriptor or a default one. Any other kind calls
     * KPropertyImplKt.computeCallerForAccessor with false, where GetterProvider passes true.
     */
    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                PropertySetterDescriptor result = this.setter.getProperty().getDescriptor().getSetter();
                if (result == null) {
                    // No declared setter: fall back to a default one without annotations.
                    Annotations annotations = Annotations.Companion.getEMPTY();
                    // The same empty annotations object is passed for both annotation arguments of
                    // the default setter.
                    result = DescriptorFactory.createDefaultSetter(this.setter.getProperty().getDescriptor(), annotations, annotations);
                }
                return result;
            default:
                return PrivateCalls.invokeStatic("kotlin.reflect.jvm.internal.KPropertyImplKt", "computeCallerForAccessor", this.setter, false);
        }
    }
}
