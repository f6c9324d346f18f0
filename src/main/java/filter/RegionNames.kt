package filter

/** The names of the regions by region code ([labels]), and the text for a region without one ([fallback]). */
class RegionNames(val labels: Map<Any?, String>, val fallback: String)
