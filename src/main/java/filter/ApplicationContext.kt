package filter

import label.Pref

/**
 * The summary of a filter's value: the [details] rows that the saved search shows, and the short
 * [labels] of its card.
 */
data class ApplicationContext(val details: List<Pref>, val labels: List<Pref>)
