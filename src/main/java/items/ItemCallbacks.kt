package items

/** Told which item of a list the user tapped. */
fun interface ItemCallbacks {
    fun onItemClick(position: Int)
}
