package searchform

/** The values set for a filter of the search form, [value] the one set now. */
data class FormValues(val value: Any?)
