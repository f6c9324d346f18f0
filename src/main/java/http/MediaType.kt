package http

/** The media type of a body, such as application/json. */
typealias MediaType = io.ktor.http.ContentType
