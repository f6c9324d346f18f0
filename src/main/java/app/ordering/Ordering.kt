package app.ordering

/**
 * How a list is sorted: by the column [field], in [direction] ("ASC" or "DESC").
 */
data class Ordering(val field: String, val direction: String)
