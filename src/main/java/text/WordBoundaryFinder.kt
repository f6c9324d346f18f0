package text

/** Finds the starts and ends of the words of a text around an offset; -1 when there is none. */
interface WordBoundaryFinder {
    fun nextStart(offset: Int): Int
    fun previousEnd(offset: Int): Int
    fun previousStart(offset: Int): Int
    fun nextEnd(offset: Int): Int
}
