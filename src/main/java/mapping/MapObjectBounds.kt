package mapping

/**
 * Maps lists of rows read from the server.
 */
object MapObjectBounds {

    /**
     * Maps each row with [transform], in order, leaving out the rows it maps to null.
     */
    @JvmStatic
    fun <T, R : Any> mapRows(rows: Iterable<T>, transform: (T) -> R?): List<R> = rows.mapNotNull(transform)
}
