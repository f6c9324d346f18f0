package filters

/** The filter of the search's place. */
typealias LocalityFilterModel = it.mivenia.android.filters.domain.LocalityFilterModel
