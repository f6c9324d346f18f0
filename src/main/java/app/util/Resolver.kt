package app.util

/** Where the values that a tag rule resolves are stored. */
typealias Resolver = app.locality2.ParamStore
