package adreport

/**
 * State of the report form's privacy consent: whether the box is checked, and whether it is
 * flagged as an error.
 */
data class ErrorFlagsState(val checked: Boolean, val error: Boolean)
