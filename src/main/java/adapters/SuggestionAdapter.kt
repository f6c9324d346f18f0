package adapters

/**
 * The suggestions of a search box, in the order they are listed; a click on the row at a position
 * hands that row's suggestion ([getItem]) to [onItemClick].
 */
class SuggestionAdapter(
    private val items: List<Any?>,
    val onItemClick: (Any?) -> Unit,
) {

    /** The suggestion listed at [position]. */
    fun getItem(position: Int): Any? = items[position]
}
