package app.collections

/**
 * Helpers that build the lists and list parameters of the requests.
 */
object CollectionUtils {

    /** A list of the single detail [value], as the loggers take their details. */
    @JvmStatic
    fun wrap(value: String): List<String> = listOf(value)

    /** Adds [item] to the comma-separated list in [builder]. */
    @JvmStatic
    fun appendItem(builder: StringBuilder, item: String) {
        if (builder.isNotEmpty()) builder.append(',')
        builder.append(item)
    }
}

/** The results of [transform] on each element, in a new ArrayList of the same size. */
inline fun <T, R> Collection<T>.mapToArrayList(transform: (T) -> R): ArrayList<R> =
    mapTo(ArrayList(size), transform)
