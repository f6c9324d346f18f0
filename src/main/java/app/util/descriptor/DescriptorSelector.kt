/*
 * Maps a descriptor to a related one, chosen by kind. Kind 0 returns the containing declaration,
 * and any other kind passes a callable member through getPropertyIfAccessor.
 */
package app.util.descriptor

import kotlin.reflect.jvm.internal.impl.descriptors.CallableMemberDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.DeclarationDescriptor
import kotlin.reflect.jvm.internal.impl.resolve.descriptorUtil.DescriptorUtilsKt

class DescriptorSelector(@JvmField val kind: Int) : Function1<Any?, Any?> {
    override fun invoke(it: Any?): Any? {
        when (kind) {
            0 -> {
                val descriptor = it as DeclarationDescriptor
                return descriptor.containingDeclaration
            }
            else -> {
                val descriptor = it as CallableMemberDescriptor
                return DescriptorUtilsKt.getPropertyIfAccessor(descriptor)
            }
        }
    }

    companion object {
        /**
         * The shared instance uses kind 0, so it yields containing declarations.
         */
        @JvmField
        val INSTANCE = DescriptorSelector(0)
    }
}
