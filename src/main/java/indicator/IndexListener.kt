package indicator

/** Hears the index of the item that the user selects, such as a page of a carousel. */
interface IndexListener {
    fun onIndexSelected(i: Int)
}
