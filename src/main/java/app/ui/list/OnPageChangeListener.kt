package app.ui.list

/**
 * Told the position of the image that a gallery now shows.
 */
interface OnPageChangeListener {
    fun onPageSelected(position: Int)
}
