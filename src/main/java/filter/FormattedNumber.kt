/*
 * Pairs a value string with its formatted counterpart.
 */
package filter

data class FormattedNumber(val value : String, val formatted : String)
