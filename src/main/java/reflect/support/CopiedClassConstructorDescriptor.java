/*
 * Subclass of ClassConstructorDescriptorImpl that adds no state or behaviour of its own. Its
 * constructor passes six values unchanged to the superclass: the containing class, the original
 * constructor descriptor, the annotations, the primary flag, the member kind and the source
 * element.
 */
package reflect.support;

import kotlin.reflect.jvm.internal.impl.descriptors.CallableMemberDescriptor;
import kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor;
import kotlin.reflect.jvm.internal.impl.descriptors.ConstructorDescriptor;
import kotlin.reflect.jvm.internal.impl.descriptors.SourceElement;
import kotlin.reflect.jvm.internal.impl.descriptors.annotations.Annotations;
import kotlin.reflect.jvm.internal.impl.descriptors.impl.ClassConstructorDescriptorImpl;

public final class CopiedClassConstructorDescriptor extends ClassConstructorDescriptorImpl {
    public CopiedClassConstructorDescriptor(ClassDescriptor containingDeclaration, ConstructorDescriptor original, Annotations annotations, boolean isPrimary, CallableMemberDescriptor.Kind kind, SourceElement sourceElement) {
        super(containingDeclaration, original, annotations, isPrimary, kind, sourceElement);
    }
}
