package prironia

import kotlin.reflect.jvm.internal.impl.load.java.typeEnhancement.JavaTypeQualifiers
import kotlin.reflect.jvm.internal.impl.load.java.typeEnhancement.SignatureEnhancementBuilder
import kotlin.reflect.jvm.internal.impl.load.java.typeEnhancement.a
import kotlin.reflect.jvm.internal.impl.load.java.typeEnhancement.b
import kotlin.reflect.jvm.internal.impl.load.java.typeEnhancement.c

/**
 * index selects one of six fixed call sequences on the builder. Any value other than 0 to 4,
 * negatives included, takes the last branch.
 */
class PredefinedFunctionEnhancer(val methodName: String, val signature: String, val index: Int) :
    (SignatureEnhancementBuilder.ClassEnhancementBuilder.FunctionEnhancementBuilder) -> Unit {
    override fun invoke(functionEnhancementBuilder: SignatureEnhancementBuilder.ClassEnhancementBuilder.FunctionEnhancementBuilder) {
        val mutableNullability: JavaTypeQualifiers
        val mutableNullabilityArray: Array<JavaTypeQualifiers>
        val notNullNullability: JavaTypeQualifiers

        // Cases 0 and 1 return early. The others run to the end of the when, and nothing follows
        // it, so the result is the same.
        when (index) {
            0 -> {
                mutableNullability = a

                mutableNullabilityArray = arrayOf(b)

                notNullNullability = b
                functionEnhancementBuilder.a(
                    methodName,
                    *mutableNullabilityArray
                )
                // The qualifiers after signature are positional. Reordering them changes which
                // slot receives each one.
                functionEnhancementBuilder.a(
                    signature,
                    notNullNullability,
                    b,
                    mutableNullability,
                    mutableNullability
                )
                functionEnhancementBuilder.b(
                    methodName,
                    mutableNullability
                )
                return
            }

            1 -> {
                mutableNullabilityArray = arrayOf(b)

                notNullNullability = b
                functionEnhancementBuilder.a(
                    methodName,
                    *mutableNullabilityArray
                )
                // Unlike case 0, this call passes three qualifiers instead of four, and the final
                // b call gets b directly.
                functionEnhancementBuilder.a(
                    signature,
                    notNullNullability,
                    notNullNullability,
                    notNullNullability
                )
                functionEnhancementBuilder.b(
                    methodName,
                    b
                )
                return
            }

            2 -> {
                notNullNullability = b
                val nullabilityArray = arrayOf(b)
                mutableNullability = a
                functionEnhancementBuilder.a(
                    methodName,
                    *nullabilityArray
                )
                // Differs from case 0 only in the third and fourth qualifiers passed with
                // signature.
                functionEnhancementBuilder.a(
                    signature,
                    notNullNullability,
                    notNullNullability,
                    c,
                    mutableNullability
                )
                functionEnhancementBuilder.b(
                    methodName,
                    mutableNullability
                )
            }

            3 -> {
                notNullNullability = b
                val nullabilityArray = arrayOf(b)
                mutableNullability = a
                functionEnhancementBuilder.a(
                    methodName,
                    *nullabilityArray
                )

                // Case 3 is the only branch that calls a with methodName twice, first spreading b
                // and then c. Both calls happen before the signature call.
                val mutableNullabilityArray2 = arrayOf(c)
                functionEnhancementBuilder.a(
                    methodName,
                    *mutableNullabilityArray2
                )
                functionEnhancementBuilder.a(
                    signature,
                    notNullNullability,
                    c,
                    c,
                    mutableNullability
                )
                functionEnhancementBuilder.b(
                    methodName,
                    mutableNullability
                )
            }

            // Cases 4 and else skip the three-step sequence. They make one call with methodName
            // and end with b on signature rather than on methodName.
            4 -> {
                notNullNullability = a
                functionEnhancementBuilder.a(
                    methodName,
                    *arrayOf(c)
                )
                functionEnhancementBuilder.b(
                    signature,
                    b,
                    c
                )
            }

            else -> {
                notNullNullability = a
                // Passes a directly instead of spreading an array as case 4 does.
                functionEnhancementBuilder.a(
                    methodName,
                    notNullNullability
                )
                functionEnhancementBuilder.b(
                    signature,
                    b,
                    c
                )
            }
        }

    }
}
