package events

/**
 * An event whose data is sent on as a map of named values.
 */
interface EventPayload {
    val data: Any?
}
