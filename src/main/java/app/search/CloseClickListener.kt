package app.search

/**
 * Told of a click on a row of a list, by the row's adapter position.
 */
fun interface CloseClickListener {

    fun onClick(position: Int)
}
