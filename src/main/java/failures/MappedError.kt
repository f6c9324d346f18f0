package failures

/** An error as an [errors.ErrorMapper] turned it: the mapped [value]. */
data class MappedError(val value: Any?)
