// Stands for the Kotlin standard library's collection helpers under the minified names the code
// uses: a list over an array, and the empty map.
package collect

object ArrayCollections {

    /** A list of the items of [array], in order. */
    @JvmStatic
    fun <T> fromArray(array: Array<T>): List<T> = array.asList()
}

object EmptyEntries {

    /** The empty map. */
    @JvmField
    val instance: Map<Any?, Any?> = emptyMap()
}
