package state

/**
 * Reads the current value of a piece of state.
 */
interface StateReader {
    fun read(): Any?
}
