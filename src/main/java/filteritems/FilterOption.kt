package filteritems

/** One option of a multiple-choice filter, by its [key]. */
data class FilterOption(val key: String)
