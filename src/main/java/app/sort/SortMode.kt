package app.sort

/**
 * What a list of ads is sorted by: its date, its price or its surface, each of which the sort
 * options offer in both directions.
 */
enum class SortMode {
    DATE,
    PRICE,
    SURFACE,
}
