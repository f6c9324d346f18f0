package errortypes

/** A kind of error that can be reported on an ad: the report screens' [errors.ErrorType]. */
typealias ErrorType = errors.ErrorType
