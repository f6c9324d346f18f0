package app.search.state

/**
 * One "prp_"-keyed row of a search's filters (AppUtils.createPrefixedPreference): the same key,
 * title and value as the chip that the filter state builds for it.
 */
typealias PropertyRow = query.SearchChip
