/*
 * Wraps ValueParameterDescriptor.declaresDefaultValue as a one-argument function reference. invoke
 * forwards to that method, and name, owner and signature describe the referenced member.
 */
package app.util.descriptor

import kotlin.jvm.internal.FunctionReference
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer
import kotlin.reflect.jvm.internal.impl.descriptors.ValueParameterDescriptor

class DeclaresDefaultValueReference(arity: Int) : FunctionReference(arity), Function1<ValueParameterDescriptor, Any?> {

    override fun invoke(valueArgument: ValueParameterDescriptor): Boolean {
        return valueArgument.declaresDefaultValue()
    }

    override val name: String
        get() = "declaresDefaultValue"

    override fun getOwner(): KDeclarationContainer = Reflection.getOrCreateKotlinClass(ValueParameterDescriptor::class.java)

    override fun getSignature() = "declaresDefaultValue()Z"

    companion object {
        /**
         * Shared instance with arity 1, matching the single descriptor argument.
         */
        @JvmField
        val INSTANCE = DeclaresDefaultValueReference(1)
    }
}
