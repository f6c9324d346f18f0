package observer

/** A body with no bytes: [io.ktor.http.content.OutgoingContent.NoContent]. */
typealias NoContent = io.ktor.http.content.OutgoingContent.NoContent
