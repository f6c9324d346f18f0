package report

/**
 * State carrying the entered text unchanged.
 */
data class Edit(val value: String) : EmailPendingState
