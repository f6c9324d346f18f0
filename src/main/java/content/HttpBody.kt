package content

/** A request or response body made of text of a content type. */
typealias HttpBody = io.ktor.http.content.TextContent
