package app.picker

/**
 * What a filter's sync rule decided: apply the returned values, report the filter as not synced,
 * or leave it as it is.
 */
enum class OperationResult {
    SUCCESS,
    FAILED,
    SKIPPED
}
