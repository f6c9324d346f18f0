// Stands in for the Kotlin standard library's Array.copyInto (kotlin.collections) under the name
// that the minified code gave it, and hands on to it.
package common

object IconGravity {

    /** Copies [source] from [startIndex] until [endIndex] into [destination] at [destinationOffset]. */
    @JvmStatic
    fun copyRange(source: Array<Any?>, destinationOffset: Int, destination: Array<Any?>, startIndex: Int, endIndex: Int) {
        source.copyInto(destination, destinationOffset, startIndex, endIndex)
    }

    /**
     * Copies [source] from its start until [endIndex] into [destination] at [destinationOffset];
     * bit 2 of [defaults] puts the offset at its default, 0.
     */
    @JvmStatic
    fun copyRangeWithDefaults(source: Array<Any?>, destinationOffset: Int, destination: Array<Any?>, endIndex: Int, defaults: Int) {
        val offset = if ((defaults and 2) != 0) 0 else destinationOffset
        source.copyInto(destination, offset, 0, endIndex)
    }
}
