package ad.response

/**
 * What the ads list shows in place of ads: an empty state ([EmptyAdState]) or nothing
 * ([SearchNone]).
 */
sealed interface FilterSource
