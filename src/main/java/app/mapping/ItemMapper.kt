package app.mapping

/** Turns one record of a data source into the app's model of it. */
typealias ItemMapper = (Any?) -> Any?
