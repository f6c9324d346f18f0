package navigation

/**
 * Moves through the indexes of a sequence whose valid positions the implementation knows; -1 means
 * there is no such index.
 */
interface IndexNavigator {

    /** The index before [index] when one more exists before that; otherwise -1. */
    fun previousWithPredecessor(index: Int): Int

    /** The index after [index] when one more exists after that; otherwise -1. */
    fun nextWithSuccessor(index: Int): Int

    /** The index after [index], or -1. */
    fun next(index: Int): Int

    /** The index before [index], or -1. */
    fun previous(index: Int): Int
}
