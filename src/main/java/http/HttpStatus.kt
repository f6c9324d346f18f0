package http

/** The status of an HTTP response, if there is one: Ktor's [io.ktor.http.HttpStatusCode]. */
typealias HttpStatus = io.ktor.http.HttpStatusCode?
