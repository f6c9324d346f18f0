// Stands in for a toString helper that the minifier outlined into Play services' measurement
// package (com.google.android.gms.internal.measurement) under this name: the end of a data
// class's toString after a Boolean field.
package com.google.android.gms.internal.measurement

object ToStringUtils {

    /** [builder] with [value] and [suffix] appended, as a String. */
    @JvmStatic
    fun appendBoolean(builder: StringBuilder, value: Boolean, suffix: String): String =
        builder.append(value).append(suffix).toString()
}
