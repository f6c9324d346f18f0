package dialoghost

/** Whether the host's dialog is showing; a dismissal sets it back to hidden. */
data class DialogState(val isVisible: Boolean)
