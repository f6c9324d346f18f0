package searches

/** Told when the row at [onItemClick]'s position of the saved-searches list is clicked. */
fun interface SavedSearchClickListener {
    fun onItemClick(position: Int)
}
