/*
 * Applies one of six fixed nullability patterns to a function in the Java type-enhancement
 * builder, chosen by index. Cases 0 to 3 declare a parameter with methodName, then a parameter
 * with signature carrying several qualifiers, and end with a return on methodName. Cases 4 and
 * else declare one methodName parameter and end with a return on signature. The suppressions at
 * the top allow the builder's internal declarations to be referenced from this package.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PARAMETER_TYPE")

package prironia

import kotlin.reflect.jvm.internal.impl.load.java.typeEnhancement.JavaTypeQualifiers
import kotlin.reflect.jvm.internal.impl.load.java.typeEnhancement.SignatureEnhancementBuilder
import prironia.NULLABLE
import prironia.NOT_PLATFORM
import prironia.NOT_NULLABLE

/**
 * methodName and signature are each passed as the first argument of parameter and returns. index
 * selects the pattern, and any value other than 0 to 4 takes the else branch.
 */
class PredefinedFunctionEnhancer(val methodName: String, val signature: String, val index: Int) :
    (SignatureEnhancementBuilder.ClassEnhancementBuilder.FunctionEnhancementBuilder) -> Unit {
    override fun invoke(functionEnhancementBuilder: SignatureEnhancementBuilder.ClassEnhancementBuilder.FunctionEnhancementBuilder) {
        // These vals are declared without values, and each branch assigns only the ones it reads.
        // Kotlin accepts this because no branch reads a val it has not assigned.
        val mutableNullability: JavaTypeQualifiers
        val mutableNullabilityArray: Array<JavaTypeQualifiers>
        val notNullNullability: JavaTypeQualifiers

        when (index) {
            0 -> {
                mutableNullability = NULLABLE

                mutableNullabilityArray = arrayOf(NOT_PLATFORM)

                notNullNullability = NOT_PLATFORM
                functionEnhancementBuilder.parameter(
                    methodName,
                    *mutableNullabilityArray
                )
                // The qualifiers for signature are NOT_PLATFORM twice, then NULLABLE twice.
                functionEnhancementBuilder.parameter(
                    signature,
                    notNullNullability,
                    NOT_PLATFORM,
                    mutableNullability,
                    mutableNullability
                )
                // The methodName return here is NULLABLE, while case 1 uses NOT_PLATFORM.
                functionEnhancementBuilder.returns(
                    methodName,
                    mutableNullability
                )
                // Cases 0 and 1 return early, and cases 2 to 4 fall through. All of them reach the
                // same end, because nothing follows the when.
                return
            }

            1 -> {
                mutableNullabilityArray = arrayOf(NOT_PLATFORM)

                notNullNullability = NOT_PLATFORM
                functionEnhancementBuilder.parameter(
                    methodName,
                    *mutableNullabilityArray
                )
                // Unlike case 0, this call passes three qualifiers instead of four, and the final
                // returns call gets NOT_PLATFORM directly.
                functionEnhancementBuilder.parameter(
                    signature,
                    notNullNullability,
                    notNullNullability,
                    notNullNullability
                )
                functionEnhancementBuilder.returns(
                    methodName,
                    NOT_PLATFORM
                )
                return
            }

            2 -> {
                notNullNullability = NOT_PLATFORM
                val nullabilityArray = arrayOf(NOT_PLATFORM)
                mutableNullability = NULLABLE
                functionEnhancementBuilder.parameter(
                    methodName,
                    *nullabilityArray
                )
                // The qualifiers are NOT_PLATFORM, NOT_PLATFORM, NOT_NULLABLE and NULLABLE, in
                // that order. They differ from case 0 only in the third position.
                functionEnhancementBuilder.parameter(
                    signature,
                    notNullNullability,
                    notNullNullability,
                    NOT_NULLABLE,
                    mutableNullability
                )
                // As in case 0, the methodName return is NULLABLE.
                functionEnhancementBuilder.returns(
                    methodName,
                    mutableNullability
                )
            }

            3 -> {
                notNullNullability = NOT_PLATFORM
                val nullabilityArray = arrayOf(NOT_PLATFORM)
                mutableNullability = NULLABLE
                functionEnhancementBuilder.parameter(
                    methodName,
                    *nullabilityArray
                )

                // Case 3 is the only branch that calls parameter with methodName twice, first
                // spreading NOT_PLATFORM and then NOT_NULLABLE. Both calls happen before the signature call.
                val mutableNullabilityArray2 = arrayOf(NOT_NULLABLE)
                functionEnhancementBuilder.parameter(
                    methodName,
                    *mutableNullabilityArray2
                )
                // The qualifiers are NOT_PLATFORM, NOT_NULLABLE, NOT_NULLABLE and NULLABLE. Only
                // the first stays NOT_PLATFORM, unlike case 2.
                functionEnhancementBuilder.parameter(
                    signature,
                    notNullNullability,
                    NOT_NULLABLE,
                    NOT_NULLABLE,
                    mutableNullability
                )
                functionEnhancementBuilder.returns(
                    methodName,
                    mutableNullability
                )
            }

            // Cases 4 and else skip the three-step sequence. They make one call with methodName
            // and end with returns on signature rather than on methodName.
            4 -> {
                notNullNullability = NULLABLE
                functionEnhancementBuilder.parameter(
                    methodName,
                    *arrayOf(NOT_NULLABLE)
                )
                // The return on signature carries two qualifiers, NOT_PLATFORM then NOT_NULLABLE,
                // and the else branch repeats them.
                functionEnhancementBuilder.returns(
                    signature,
                    NOT_PLATFORM,
                    NOT_NULLABLE
                )
            }

            else -> {
                notNullNullability = NULLABLE
                // Passes NULLABLE directly instead of spreading an array as case 4 does.
                functionEnhancementBuilder.parameter(
                    methodName,
                    notNullNullability
                )
                functionEnhancementBuilder.returns(
                    signature,
                    NOT_PLATFORM,
                    NOT_NULLABLE
                )
            }
        }

    }
}
