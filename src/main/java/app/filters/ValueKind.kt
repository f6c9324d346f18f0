package app.filters

/**
 * How a filter's values are given: no list, a list of ids, or numbers.
 */
enum class ValueKind {
    NONE,
    IDS,
    NUMERIC
}
