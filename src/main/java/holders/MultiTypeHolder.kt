package holders

/** The holder of a value or of the function that resolves it (kind 21 for filter settings). */
typealias MultiTypeHolder = app.adapters.MultiTypeHolder
