package app.ui.action

/** What a dialog's button does, such as retrying the request that failed. */
fun interface DialogAction {

    operator fun invoke()
}
