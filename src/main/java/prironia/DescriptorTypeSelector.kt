/*
 * Packs four small functions over Kotlin reflection descriptors into one class switched by index,
 * with one shared companion instance per function. Indexes 0 and 1 take a CallableMemberDescriptor
 * and return its extension receiver type or its return type. Index 2 tests whether an
 * UnwrappedType is a RawType. Any other index checks whether a type's classifier is the FUNCTION_N
 * class from JavaToKotlinClassMap. Each branch casts its argument without checking, so an argument
 * of the wrong kind throws ClassCastException.
 */
package prironia

import kotlin.reflect.jvm.internal.impl.builtins.jvm.JavaToKotlinClassMap
import kotlin.reflect.jvm.internal.impl.descriptors.CallableMemberDescriptor
import kotlin.reflect.jvm.internal.impl.resolve.descriptorUtil.DescriptorUtilsKt
import kotlin.reflect.jvm.internal.impl.types.RawType
import kotlin.reflect.jvm.internal.impl.types.UnwrappedType

class DescriptorTypeSelector(private val index: Int) : (Any?) -> Any {
    override fun invoke(obj: Any?): Any {

        when (index) {
            0 -> {
                val callableMemberDescriptor = obj as CallableMemberDescriptor
                // The !! throws if the descriptor has no extension receiver.
                val valueDescriptor = callableMemberDescriptor.extensionReceiverParameter!!

                return valueDescriptor.type
            }

            1 -> {
                val callableMemberDescriptor = obj as CallableMemberDescriptor
                // The !! throws when the descriptor gives null from getReturnType.
                val returnType = callableMemberDescriptor.getReturnType()!!

                return returnType
            }

            2 -> {
                val returnTypeNonNull = obj as UnwrappedType
                return returnTypeNonNull is RawType
            }

            else -> {
                val returnType = obj as UnwrappedType
                // The variable holds the classifier descriptor, not a name. It is null when the
                // type's constructor has no declaration descriptor.
                val fqName = returnType
                    .constructor
                    .declarationDescriptor

                // A type without a classifier yields false. Otherwise the names are compared first, and
                // the full names decide only when they match.
                return fqName
                    ?.let {
                        val namesMatch = it
                            .getName() == JavaToKotlinClassMap.INSTANCE.getFUNCTION_N_FQ_NAME()
                            .shortName()

                        if (namesMatch) {
                            val sameFqName = DescriptorUtilsKt.fqNameOrNull(it) == JavaToKotlinClassMap.INSTANCE.getFUNCTION_N_FQ_NAME()
                            return@let sameFqName
                        }

                        it.getName() == JavaToKotlinClassMap.INSTANCE.getFUNCTION_N_FQ_NAME().shortName()
                    } ?: false
            }
        }
    }

    /**
     * Each instance fixes one index. Index 3 takes the else branch, as would any index outside 0
     * to 2.
     */
    companion object {
        val valueType = DescriptorTypeSelector(0)
        val returnType = DescriptorTypeSelector(1)
        val rawTypeCheck = DescriptorTypeSelector(2)
        val classifierMatch = DescriptorTypeSelector(3)
    }
}
