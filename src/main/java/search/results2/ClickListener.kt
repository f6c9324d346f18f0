package search.results2

/**
 * What the results of a search show: its ads ([WithAds]), none, an error, or an invalid search
 * ([InvalidSearch]). The states live in several packages, so this is a plain interface.
 */
interface ClickListener
