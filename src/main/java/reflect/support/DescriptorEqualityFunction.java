/*
 * Two-argument function that casts both arguments to DeclarationDescriptor, touches the
 * DescriptorEquivalenceForOverrides singleton and returns Boolean.FALSE. The kind field selects a
 * branch, but both branches run the same steps and give the same result. FIRST_INSTANCE and
 * SECOND_INSTANCE are shared instances for kinds 0 and 1.
 */
package reflect.support;

import kotlin.jvm.functions.Function2;
import kotlin.reflect.jvm.internal.impl.descriptors.DeclarationDescriptor;
import kotlin.reflect.jvm.internal.impl.resolve.DescriptorEquivalenceForOverrides;

public final class DescriptorEqualityFunction implements Function2 {
    public final int kind;
    public static final DescriptorEqualityFunction FIRST_INSTANCE = new DescriptorEqualityFunction(0);
    public static final DescriptorEqualityFunction SECOND_INSTANCE = new DescriptorEqualityFunction(1);

    public DescriptorEqualityFunction(int kind) {
        this.kind = kind;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        // Kind 0 takes the first case, and every other kind, including 1, falls to default.
        switch (this.kind) {
            case 0:
                // These casts throw ClassCastException when an argument is not a
                // DeclarationDescriptor, even though the result never depends on the arguments.
                DeclarationDescriptor declarationDescriptor = (DeclarationDescriptor) obj;
                DeclarationDescriptor declarationDescriptor2 = (DeclarationDescriptor) obj2;
                // getClass() only dereferences the singleton, so a null INSTANCE would raise
                // NullPointerException here.
                DescriptorEquivalenceForOverrides.INSTANCE.getClass();
                return Boolean.FALSE;
            default:
                DeclarationDescriptor declarationDescriptor3 = (DeclarationDescriptor) obj;
                DeclarationDescriptor declarationDescriptor4 = (DeclarationDescriptor) obj2;
                DescriptorEquivalenceForOverrides.INSTANCE.getClass();
                return Boolean.FALSE;
        }
    }
}
