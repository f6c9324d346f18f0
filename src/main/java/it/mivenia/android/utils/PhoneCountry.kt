/*
 * Country entry for phone numbers, holding a dialling prefix, an ISO code and a display label,
 * with a Gson list Type for parsing JSON arrays. Equality and hashing use all three fields,
 * including the mutable label.
 */
package it.mivenia.android.utils

import com.google.gson.reflect.TypeToken
import it.mivenia.android.annotations.minification.KeepGsonModel
import java.lang.reflect.Type

@KeepGsonModel
class PhoneCountry(
    val value: String,
    val isoCode: String,
    var label: String
) {

    /** The country's ISO code: [isoCode]. */
    val code: String
        get() = isoCode

    /** The country's dialling prefix: [value]. */
    val prefix: String
        get() = value

    override fun toString(): String {
        return "PhoneCountry(value=$value, isoCode=$isoCode, label=$label)"
    }

    override fun hashCode(): Int {
        var result = value.hashCode()
        result = 31 * result + isoCode.hashCode()
        // Label is hashed but mutable, so it should not be changed while the instance sits in a
        // hash-based set or map.
        result = 31 * result + label.hashCode()
        return result
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PhoneCountry) return false

        if (value != other.value) return false
        if (isoCode != other.isoCode) return false
        if (label != other.label) return false

        return true
    }

    companion object {
        /**
         * Captures the generic List<PhoneCountry> type, which erasure would drop from a class
         * literal, for Gson deserialization.
         */
        val listType: Type = object : TypeToken<List<PhoneCountry>>() {}.type
    }
}
