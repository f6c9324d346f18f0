/*
 * Single-argument function whose behaviour depends on kind. Kind 0 changes a
 * DescriptorRendererOptions in place: it turns off the defined-in part, turns on verbose output,
 * renders annotation arguments only when they are non-empty and enables all modifiers, then
 * returns Unit. Every other kind casts the argument to CallableMemberDescriptor and returns it
 * unchanged.
 */
package reflect.support;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.reflect.jvm.internal.impl.descriptors.CallableMemberDescriptor;
import kotlin.reflect.jvm.internal.impl.renderer.AnnotationArgumentsRenderingPolicy;
import kotlin.reflect.jvm.internal.impl.renderer.DescriptorRendererModifier;
import kotlin.reflect.jvm.internal.impl.renderer.DescriptorRendererOptions;

public final class RendererConfigurator implements Function1 {
    public final int kind;

    public RendererConfigurator(int kind) {
        this.kind = kind;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                DescriptorRendererOptions withDefinedIn = (DescriptorRendererOptions) obj;
                withDefinedIn.setWithDefinedIn(false);
                withDefinedIn.setVerbose(true);
                withDefinedIn.setAnnotationArgumentsRenderingPolicy(AnnotationArgumentsRenderingPolicy.UNLESS_EMPTY);
                withDefinedIn.setModifiers(DescriptorRendererModifier.ALL);
                return Unit.INSTANCE;
            // Case 1 and default run the same code: an identity mapping whose cast throws
            // ClassCastException for anything that is not a CallableMemberDescriptor.
            case 1:
                return (CallableMemberDescriptor) obj;
            default:
                return (CallableMemberDescriptor) obj;
        }
    }
}
