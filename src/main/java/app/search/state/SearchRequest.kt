/*
 * Inputs AvailabilityLambda reads: the search, counts, surface area and three switches that pick
 * outcomes.
 */
package app.search.state

import it.mivenia.android.search.data.entity.Search

class SearchRequest(
	val search: Search,
	val activeCount: Int,
	val resultCount: Int?,
	val surfaceArea: Long?,
	val isDisabled: Boolean,
	val hasSurface: Boolean,
	val useEnabledFlag: Boolean
)
