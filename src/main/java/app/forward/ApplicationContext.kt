package app.forward

/**
 * A versioned source of values: read as a map, committed to make pending changes current.
 */
interface ApplicationContext {

    fun asMap(): Map<*, *>

    /**
     * Makes the pending changes current.
     */
    fun commit()

    /**
     * The number of values the source holds.
     */
    fun count(): Int

    /**
     * The function that the source applies to each value it hands out.
     */
    fun getTransform(): Function1<*, *>

    /**
     * The number of entries of the map view.
     */
    fun size(): Int
}
