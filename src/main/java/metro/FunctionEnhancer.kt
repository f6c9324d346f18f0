/*
 * Either updates a metro screen state or fills in one function's signature on a Kotlin reflection
 * signature-enhancement builder, depending on the index fixed at construction. Index 0 treats the
 * argument as a MetroStateModel, gives its location the captured string as its id and returns a
 * copy. Every other index treats the argument as a FunctionEnhancementBuilder, calls parameter,
 * returns or both with the captured string and a set of type qualifiers, and returns Unit. Both
 * constructor values are read-only, so one instance can be invoked any number of times. All of its
 * behaviour is chosen by those two values.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package metro

import it.mivenia.android.geo.locality.domain.model.Location
import kotlin.reflect.jvm.internal.impl.load.java.typeEnhancement.SignatureEnhancementBuilder
import prironia.NULLABLE
import prironia.NOT_PLATFORM
import prironia.NOT_NULLABLE
import kotlin.reflect.jvm.internal.impl.resolve.jvm.JvmPrimitiveType

/**
 * Shared body of several single-argument lambdas; [parameterIndex] selects the one that runs
 * and [functionName] is the string each of them captured.
 */
class FunctionEnhancer(
    val functionName: String,
    val parameterIndex: Int,
) : Function1<Any?, Any?> {

    /**
     * The argument is cast to whatever type the branch for parameterIndex expects, so a value of
     * the other kind throws ClassCastException. Index 0 returns the new state; all other indices
     * return Unit after changing the builder they were given.
     */
    override fun invoke(it: Any?): Any? {
        // Every builder branch reads [NULLABLE] into an unused local before configuring the builder.
        when (parameterIndex) {
            // Example: a location with id "42" and functionName "7" gives a copy whose location
            // has id "7" and whose previousCityId is "42". A null location leaves the copy's
            // location null.
            0 -> {
                val metroStateModel = it as MetroStateModel
                var location: Location? = null
                val current = metroStateModel.location
                // This is read before the id is set below, so previousCityId keeps the id the
                // location had on entry. A missing location or a null id gives an empty string.
                var id = current?.id
                if (id == null) {
                    id = ""
                }
                // The id is written onto the existing Location object rather than onto a new one.
                // Any other holder of that same object, including the incoming state, sees the new
                // id too.
                if (current != null) {
                    current.id = functionName
                    location = current
                }
                // The drawables state becomes METRO_STATIONS on every call, whether or not a
                // location was present.
                return metroStateModel.copy(
                    location = location,
                    previousCityId = id,
                    velvaDexDrawablesState = ClickListener.METRO_STATIONS,
                )
            }
            1 -> {
                // Each parameter call adds one parameter to the described function, in call order,
                // with the captured string as its type text and the listed qualifiers. Here one
                // parameter gets two qualifiers.
                val builder = it as SignatureEnhancementBuilder.ClassEnhancementBuilder.FunctionEnhancementBuilder
                val ignored = NULLABLE
                builder.parameter(functionName, NOT_PLATFORM, NOT_PLATFORM)
                return Unit
            }
            2 -> {
                val builder = it as SignatureEnhancementBuilder.ClassEnhancementBuilder.FunctionEnhancementBuilder
                val ignored = NULLABLE
                builder.parameter(functionName, NOT_PLATFORM)
                return Unit
            }
            3 -> {
                val builder = it as SignatureEnhancementBuilder.ClassEnhancementBuilder.FunctionEnhancementBuilder
                val ignored = NULLABLE
                builder.parameter(functionName, NOT_PLATFORM)
                return Unit
            }
            4 -> {
                val builder = it as SignatureEnhancementBuilder.ClassEnhancementBuilder.FunctionEnhancementBuilder
                val ignored = NULLABLE
                // returns sets the return type text instead of adding a parameter. Indices 5, 22
                // and 28, and every index not listed, make this same single call.
                builder.returns(functionName, NOT_PLATFORM)
                return Unit
            }
            5 -> {
                val builder = it as SignatureEnhancementBuilder.ClassEnhancementBuilder.FunctionEnhancementBuilder
                val ignored = NULLABLE
                builder.returns(functionName, NOT_PLATFORM)
                return Unit
            }
            6 -> {
                val builder = it as SignatureEnhancementBuilder.ClassEnhancementBuilder.FunctionEnhancementBuilder
                val ignored = NULLABLE
                // Three qualifiers go to a single parameter; branch 10 passes four, the most in
                // this method.
                builder.parameter(functionName, NOT_PLATFORM, NOT_PLATFORM, NOT_PLATFORM)
                return Unit
            }
            7 -> {
                val builder = it as SignatureEnhancementBuilder.ClassEnhancementBuilder.FunctionEnhancementBuilder
                val ignored = NULLABLE
                builder.parameter(functionName, NOT_PLATFORM)
                builder.parameter(functionName, NOT_PLATFORM)
                // The return type is set after both parameters. It uses NULLABLE, not NOT_PLATFORM, unlike the
                // parameter calls before it.
                builder.returns(functionName, NULLABLE)
                return Unit
            }
            8 -> {
                val builder = it as SignatureEnhancementBuilder.ClassEnhancementBuilder.FunctionEnhancementBuilder
                val ignored = NULLABLE
                // The same three calls as branch 7: two parameters with one qualifier each, then a
                // NULLABLE return.
                builder.parameter(functionName, NOT_PLATFORM)
                builder.parameter(functionName, NOT_PLATFORM)
                builder.returns(functionName, NULLABLE)
                return Unit
            }
            9 -> {
                val builder = it as SignatureEnhancementBuilder.ClassEnhancementBuilder.FunctionEnhancementBuilder
                val ignored = NULLABLE
                builder.parameter(functionName, NOT_PLATFORM)
                builder.parameter(functionName, NOT_PLATFORM)
                builder.parameter(functionName, NOT_PLATFORM)
                // This overload takes a JVM primitive type rather than the captured string. The
                // return is described as boolean while all three parameters use functionName.
                builder.returns(JvmPrimitiveType.BOOLEAN)
                return Unit
            }
            10 -> {
                val builder = it as SignatureEnhancementBuilder.ClassEnhancementBuilder.FunctionEnhancementBuilder
                val ignored = NULLABLE
                builder.parameter(functionName, NOT_PLATFORM, NOT_PLATFORM, NOT_PLATFORM, NOT_PLATFORM)
                return Unit
            }
            11 -> {
                val builder = it as SignatureEnhancementBuilder.ClassEnhancementBuilder.FunctionEnhancementBuilder
                val ignored = NULLABLE
                // Only branches 11, 12 and 13 pass NOT_NULLABLE.
                builder.returns(functionName, NOT_PLATFORM, NOT_NULLABLE)
                return Unit
            }
            12 -> {
                val builder = it as SignatureEnhancementBuilder.ClassEnhancementBuilder.FunctionEnhancementBuilder
                val ignored = NULLABLE
                // NOT_NULLABLE stands alone on the return here. Branch 11 pairs it with
                // NOT_PLATFORM on the return, and branch 13 uses it on a parameter.
                builder.returns(functionName, NOT_NULLABLE)
                return Unit
            }
            13 -> {
                val builder = it as SignatureEnhancementBuilder.ClassEnhancementBuilder.FunctionEnhancementBuilder
                val ignored = NULLABLE
                builder.parameter(functionName, NOT_PLATFORM, NOT_NULLABLE)
                return Unit
            }
            14 -> {
                val builder = it as SignatureEnhancementBuilder.ClassEnhancementBuilder.FunctionEnhancementBuilder
                val ignored = NULLABLE
                // A single NULLABLE return with no parameter; branches 7 and 8 are the other ones
                // that make the return NULLABLE.
                builder.returns(functionName, NULLABLE)
                return Unit
            }
            15 -> {
                val builder = it as SignatureEnhancementBuilder.ClassEnhancementBuilder.FunctionEnhancementBuilder
                val ignored = NULLABLE
                builder.parameter(functionName, NOT_PLATFORM)
                // Branches 9, 15, 16 and 17 are the only ones with a boolean return. They differ
                // in how many parameters they add and how many qualifiers each one gets.
                builder.returns(JvmPrimitiveType.BOOLEAN)
                return Unit
            }
            16 -> {
                val builder = it as SignatureEnhancementBuilder.ClassEnhancementBuilder.FunctionEnhancementBuilder
                val ignored = NULLABLE
                builder.parameter(functionName, NOT_PLATFORM, NOT_PLATFORM)
                builder.returns(JvmPrimitiveType.BOOLEAN)
                return Unit
            }
            17 -> {
                val builder = it as SignatureEnhancementBuilder.ClassEnhancementBuilder.FunctionEnhancementBuilder
                val ignored = NULLABLE
                builder.parameter(functionName, NOT_PLATFORM)
                builder.parameter(functionName, NOT_PLATFORM)
                builder.returns(JvmPrimitiveType.BOOLEAN)
                return Unit
            }
            18 -> {
                val builder = it as SignatureEnhancementBuilder.ClassEnhancementBuilder.FunctionEnhancementBuilder
                val ignored = NULLABLE
                builder.parameter(functionName, NOT_PLATFORM)
                return Unit
            }
            19 -> {
                val builder = it as SignatureEnhancementBuilder.ClassEnhancementBuilder.FunctionEnhancementBuilder
                val ignored = NULLABLE
                builder.parameter(functionName, NOT_PLATFORM)
                builder.parameter(functionName, NOT_PLATFORM)
                return Unit
            }
            20 -> {
                val builder = it as SignatureEnhancementBuilder.ClassEnhancementBuilder.FunctionEnhancementBuilder
                val ignored = NULLABLE
                // One parameter and a return, each with one NOT_PLATFORM qualifier; branch 21 adds
                // a second parameter before the same return.
                builder.parameter(functionName, NOT_PLATFORM)
                builder.returns(functionName, NOT_PLATFORM)
                return Unit
            }
            21 -> {
                val builder = it as SignatureEnhancementBuilder.ClassEnhancementBuilder.FunctionEnhancementBuilder
                val ignored = NULLABLE
                builder.parameter(functionName, NOT_PLATFORM)
                builder.parameter(functionName, NOT_PLATFORM)
                builder.returns(functionName, NOT_PLATFORM)
                return Unit
            }
            22 -> {
                val builder = it as SignatureEnhancementBuilder.ClassEnhancementBuilder.FunctionEnhancementBuilder
                val ignored = NULLABLE
                builder.returns(functionName, NOT_PLATFORM)
                return Unit
            }
            23 -> {
                val builder = it as SignatureEnhancementBuilder.ClassEnhancementBuilder.FunctionEnhancementBuilder
                val ignored = NULLABLE
                // The return gets two NOT_PLATFORM qualifiers here, against one in branches 4, 5,
                // 20, 21, 22 and 28.
                builder.returns(functionName, NOT_PLATFORM, NOT_PLATFORM)
                return Unit
            }
            24 -> {
                val builder = it as SignatureEnhancementBuilder.ClassEnhancementBuilder.FunctionEnhancementBuilder
                val ignored = NULLABLE
                builder.returns(functionName, NOT_PLATFORM, NOT_PLATFORM)
                return Unit
            }
            25 -> {
                val builder = it as SignatureEnhancementBuilder.ClassEnhancementBuilder.FunctionEnhancementBuilder
                val ignored = NULLABLE
                builder.parameter(functionName, NOT_PLATFORM, NOT_PLATFORM)
                return Unit
            }
            26 -> {
                val builder = it as SignatureEnhancementBuilder.ClassEnhancementBuilder.FunctionEnhancementBuilder
                val ignored = NULLABLE
                builder.parameter(functionName, NOT_PLATFORM)
                return Unit
            }
            27 -> {
                val builder = it as SignatureEnhancementBuilder.ClassEnhancementBuilder.FunctionEnhancementBuilder
                val ignored = NULLABLE
                builder.parameter(functionName, NOT_PLATFORM)
                return Unit
            }
            28 -> {
                val builder = it as SignatureEnhancementBuilder.ClassEnhancementBuilder.FunctionEnhancementBuilder
                val ignored = NULLABLE
                builder.returns(functionName, NOT_PLATFORM)
                return Unit
            }
            else -> {
                // Reached for every index outside 0 to 28, negative ones included, and makes the
                // same single returns call as branch 4.
                val builder = it as SignatureEnhancementBuilder.ClassEnhancementBuilder.FunctionEnhancementBuilder
                val ignored = NULLABLE
                builder.returns(functionName, NOT_PLATFORM)
                return Unit
            }
        }
    }
}
