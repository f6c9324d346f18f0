package app.search3

/** A step of the loading of a search: it turns what the step before gave into the next value. */
typealias SearchFunction = (Any?) -> Any?
