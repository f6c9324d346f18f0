package app.ui.listeners

/** Told when the button to publish an ad is clicked. */
fun interface PublishClickListener {
    fun onClick()
}
