package binding

/** A screen with an action button. */
interface ViewBindingFragment {

    /** The action button was clicked. */
    fun onActionClick()
}
