package content

/** The body of an HTTP request or response as Ktor sends it: [io.ktor.http.content.OutgoingContent]. */
typealias OutgoingContent = io.ktor.http.content.OutgoingContent

/** A body that is all in one byte array: [io.ktor.http.content.OutgoingContent.ByteArrayContent]. */
typealias ByteArrayContent = io.ktor.http.content.OutgoingContent.ByteArrayContent
