package app.ui.tooltip

/**
 * Hears that a tooltip went away; [notifyListener] is false when a touch on its target closed it,
 * true when the close icon, the action or a tap beside the bubble did.
 */
interface TooltipDismissListener {

    fun onTooltipDismissed(notifyListener: Boolean)
}
