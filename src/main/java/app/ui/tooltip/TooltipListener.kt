package app.ui.tooltip

/** Hears the taps on a tooltip bubble: its action button and its close icon. */
interface TooltipListener {

    fun onAction()

    fun onDismiss()
}
