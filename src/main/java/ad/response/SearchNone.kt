package ad.response

/**
 * The ads list shows no empty state.
 */
data object SearchNone : FilterSource
