/*
 * Holds a named place with coordinates, and its equality and hash ignore the case of the name.
 */
package it.mivenia.android.mapdraw.domain.model

import it.mivenia.android.annotations.minification.KeepGsonModel
import kotlin.jvm.Transient

@KeepGsonModel
class Address(val name: String) {

    @Transient
    var id: String? = null

    var latitude: Double = 0.0
    var longitude: Double = 0.0

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other?.javaClass != Address::class.java) return false

        other as Address

        return name.equals(other.name, true)
    }

    override fun hashCode(): Int {
        // Each char goes through uppercase and then lowercase, which matches ignore-case equals,
        // so "Roma" and "ROMA" hash alike.
        return name.fold(0) { h, c -> 31 * h + c.uppercaseChar().lowercaseChar().code }
    }
}
