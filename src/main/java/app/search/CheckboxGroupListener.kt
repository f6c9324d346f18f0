package app.search

/**
 * Parent of a [CheckboxGroupBottomSheet], told when the sheet's content is on screen.
 */
interface CheckboxGroupListener {

    fun onShown()
}
