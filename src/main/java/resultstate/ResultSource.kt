package resultstate

/**
 * Where a page of results came from.
 */
enum class ResultSource {
    DEFAULT
}
