package app.picker

/** The outcome of a filter's sync rule: apply the returned values, report it as not synced, or leave it. */
typealias ResultStatus = OperationResult
