package selection

/** The adapter of a selection list: its [items], and the handler whose fragment takes a pick. */
interface ItemAdapter {
    val items: List<Any?>
    val itemClickHandler: ItemClickHandler?

    /** Hands the picks of the list to its [fragment]. */
    interface ItemClickHandler {
        val fragment: Any?
    }
}
