/*
 * Filter item pairing a number, which also serves as its id, with fixed display text.
 */
package filter

data class FilterNumericValue(
	val value : Long,
	val text : String
)
	: FilterItem
{
	constructor(text : String, value : Long) : this(value, text)

	override fun getName(): (FilterStateHolder) -> CharSequence = { text }

	override fun getId() = value.toString()
}
