package filter

/** The format of a filter's values: where they come from. */
typealias Format = FilterSource
