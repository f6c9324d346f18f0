/*
 * Static helpers that share no state and work only on their arguments. They cover index-to-name
 * lookups for segment storage keys, layout states and work constraints, hash mixing as (hashCode +
 * seed) * multiplier, and string joining through StringBuilder. Others write a map entry, bind
 * four strings on a SqlDatabase, build a mutable property reference through a ReflectionFactory,
 * or throw. The file-level suppression lets the code reach Kotlin-internal members such as
 * Result's constructor and throwOnFailure.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.segment

import app.consent.ConsentState
import app.db.SqlDatabase
import listeners.ClickListener
import listeners.ItemCountUiState
import kotlin.KotlinNothingValueException
import kotlin.throwOnFailure
import kotlin.jvm.internal.MutablePropertyReference1Impl
import kotlin.jvm.internal.ReflectionFactory
import kotlin.reflect.KMutableProperty1

object SegmentStrings {

    /** The map holding only [key] to [value] (the search defaults' one entry). */
    @JvmStatic
    fun createSingletonMap(key: String, value: String): Map<String, String> = java.util.Collections.singletonMap(key, value)
    /**
     * Indices 1 to 9 map to keys, and 8 gives "build" without the "segment." prefix. Any other
     * index, including 0, throws NullPointerException.
     */
    fun segmentKeyOf(index: Int): String = when (index) {
        1 -> "segment.userId"
        2 -> "segment.traits"
        3 -> "segment.anonymousId"
        4 -> "segment.settings"
        5 -> "segment.events"
        6 -> "segment.app.version"
        7 -> "segment.app.build"
        8 -> "build"
        9 -> "segment.device.id"
        else -> throw NullPointerException()
    }

    /**
     * For example, seed 3, multiplier 31 and value 0L give (0 + 3) * 31 = 93. Int overflow wraps
     * silently, as it does in the two methods below.
     */
    fun mixLongHash(seed: Int, multiplier: Int, value: Long): Int =
        (value.hashCode() + seed) * multiplier

    fun mixObjectHash(seed: Int, multiplier: Int, value: ConsentState): Int =
        (value.hashCode() + seed) * multiplier

    fun mixStringHash(seed: Int, multiplier: Int, value: String): Int =
        (value.hashCode() + seed) * multiplier

    /**
     * For example, (2, 5, "[", ":", "]") gives "[2:5]".
     */
    fun joinMixed(seed: Int, multiplier: Int, prefix: String, separator: String, suffix: String): String =
        StringBuilder(prefix).append(seed).append(separator).append(multiplier).append(suffix).toString()

    fun joinWithInts(head: String, first: Int, middle: String, second: Int): String =
        StringBuilder(head).append(first).append(middle).append(second).toString()

    fun concat3(first: String, second: String, third: String): String =
        StringBuilder(first).append(second).append(third).toString()

    fun concat5(
        first: String,
        second: String,
        third: String,
        fourth: String,
        fifth: String,
    ): String = StringBuilder(first).append(second).append(third).append(fourth).append(fifth).toString()

    /**
     * A null listener is appended as the text "null".
     */
    fun concatMappings(
        prefix: String,
        firstListener: ClickListener?,
        middle: String,
        secondListener: ClickListener?,
    ): String =
        StringBuilder(prefix).append(firstListener).append(middle).append(secondListener).toString()

    /**
     * This mutates the given builder, so the result includes whatever it already held.
     */
    fun appendListAndChar(builder: StringBuilder, list: List<*>, suffix: Char): String {
        builder.append(list)
        builder.append(suffix)
        return builder.toString()
    }

    fun appendClassName(factory: ReflectionFactory, klass: Class<*>, builder: StringBuilder): String {
        builder.append(factory.getOrCreateKotlinClass(klass))
        return builder.toString()
    }

    fun buildStringBuilder(
        seed: Int,
        multiplier: Int,
        prefix: String,
        separator: String,
        suffix: String,
    ): StringBuilder = StringBuilder(prefix).append(seed).append(separator).append(multiplier).append(suffix)

    fun concatToBuilder(prefix: String, suffix: String): StringBuilder =
        StringBuilder().append(prefix).append(suffix)

    /**
     * capacity only sizes the new empty set, which has no link to the map.
     */
    fun putAndCreateSet(
        map: HashMap<String, ItemCountUiState>,
        key: String,
        value: ItemCountUiState,
        capacity: Int,
    ): HashSet<ItemCountUiState> {
        map[key] = value
        return HashSet(capacity)
    }

    fun singletonMap(key: String, value: String): Map<String, String> =
        kotlin.collections.mapOf(key to value)

    /**
     * If value holds a Result failure, its exception is thrown here. Otherwise a
     * KotlinNothingValueException is returned for the caller to throw.
     */
    fun throwUnreachable(value: Any?): RuntimeException {
        Result<Any?>(value).throwOnFailure()
        return KotlinNothingValueException()
    }

    fun mutablePropertyRef(
        owner: Class<*>,
        name: String,
        signature: String,
        flags: Int,
        factory: ReflectionFactory,
    ): KMutableProperty1<*, *> = factory.mutableProperty1(MutablePropertyReference1Impl(owner, name, signature, flags))

    /**
     * Null passes, and any non-null value throws ClassCastException.
     */
    fun ensureNull(value: Any?) {
        if (value != null) {
            throw ClassCastException()
        }
    }

    /**
     * The strings are bound in argument order: a, b, c, then d.
     */
    fun addFourStrings(db: SqlDatabase, a: String, b: String, c: String, d: String) {
        db.bindString(a)
        db.bindString(b)
        db.bindString(c)
        db.bindString(d)
    }

    /**
     * States 1 to 5 are named, and any other gives the text "null", not a null reference.
     */
    fun layoutStateName(state: Int): String = when (state) {
        1 -> "Measuring"
        2 -> "LookaheadMeasuring"
        3 -> "LayingOut"
        4 -> "LookaheadLayingOut"
        5 -> "Idle"
        else -> "null"
    }

    /**
     * Constraints 1 to 6 are named, and any other gives the text "null".
     */
    fun workConstraintName(constraint: Int): String = when (constraint) {
        1 -> "NOT_REQUIRED"
        2 -> "CONNECTED"
        3 -> "UNMETERED"
        4 -> "NOT_ROAMING"
        5 -> "METERED"
        6 -> "TEMPORARILY_UNMETERED"
        else -> "null"
    }
}
