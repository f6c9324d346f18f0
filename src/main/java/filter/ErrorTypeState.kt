package filter

/** Whether a search can be launched ([valid]) and, if not, why ([message]). */
data class ErrorTypeState(val valid: Boolean, val message: String)
