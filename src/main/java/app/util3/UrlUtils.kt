package app.util3

/** The helpers that build URLs: the same object as [app.url.UrlUtils]. */
typealias UrlUtils = app.url.UrlUtils
