// Stand-in for the three type qualifiers of kotlin-reflect's table of predefined Java signature
// enhancements (private top-level values of the library's predefinedEnhancementInfo file), which
// prironia.PredefinedFunctionEnhancer, a copy of that table's code, names: each hands on to the
// library's own value, read through reflection.
package prironia

import kotlin.reflect.jvm.internal.impl.load.java.typeEnhancement.JavaTypeQualifiers

private const val PREDEFINED_ENHANCEMENT_INFO =
    "kotlin.reflect.jvm.internal.impl.load.java.typeEnhancement.PredefinedEnhancementInfoKt"

private fun libraryQualifiers(name: String): JavaTypeQualifiers =
    Class.forName(PREDEFINED_ENHANCEMENT_INFO).getDeclaredField(name)
        .apply { isAccessible = true }
        .get(null) as JavaTypeQualifiers

/** A nullable type. */
val NULLABLE: JavaTypeQualifiers = libraryQualifiers("NULLABLE")

/** A type that is not null, though not marked definitely not-null. */
val NOT_PLATFORM: JavaTypeQualifiers = libraryQualifiers("NOT_PLATFORM")

/** A definitely not-null type. */
val NOT_NULLABLE: JavaTypeQualifiers = libraryQualifiers("NOT_NULLABLE")
