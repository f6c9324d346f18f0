/*
 * Bundles numeric display options, all defaulted except the required data handler.
 */
package filter

import ad.detail.presenter2.AdDetailHandler

data class FilterValues(
	val formatNumber: Boolean = true,
	val allowAny: Boolean = true,
	val anyValue: Long = 0L,
	val unit: String? = null,
	val prefixUnit: Boolean = true,
	val data: AdDetailHandler
)
