package filter

import label.Pref

/**
 * The summary of a filter's value: the [chips] rows that the saved search shows, and the short
 * [shortChips] of its card.
 */
data class ApplicationContext(val chips: List<Pref>, val shortChips: List<Pref>)
