package http

/** The type of an HTTP body, which a request's accepted types are matched against: Ktor's [io.ktor.http.ContentType]. */
typealias TypeFilter = io.ktor.http.ContentType
