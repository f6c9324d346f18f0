// Stands in for Dagger's Preconditions (dagger.internal) under the name that the minified code
// gave it, and hands on to it.
package common

import dagger.internal.Preconditions

object LatLngConverter {

    /** [reference], which must not be null. */
    @JvmStatic
    fun <T> checkNotNull(reference: T?): T = Preconditions.checkNotNull(reference)!!
}
