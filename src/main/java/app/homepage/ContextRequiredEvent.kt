package app.homepage

/**
 * Told when a row of a home page section is clicked, with its position and the item it shows.
 */
interface ContextRequiredEvent {
    fun onItemClick(position: Int, item: Any?)
}
