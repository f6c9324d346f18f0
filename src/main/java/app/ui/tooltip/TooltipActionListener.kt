package app.ui.tooltip

/** Hears a tap on the action of a tooltip. */
interface TooltipActionListener {
    fun onAction()
}
