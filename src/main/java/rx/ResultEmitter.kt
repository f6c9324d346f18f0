package rx

/** The side of a single-value stream that its source hands the value or the error to. */
typealias ResultEmitter = SingleEmitter<Any?>
