// Stand-in for a minified Kotlin standard-library helper class under the name that the ad detail
// presenter calls: r(element) is the one-element read-only list (kotlin.collections.listOf).
package u0

object c_2 {

    /** A read-only list holding only [element]. */
    @JvmStatic
    fun <T> r(element: T): List<T> = listOf(element)
}
