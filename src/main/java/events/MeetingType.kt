package events

/** How a requested visit takes place, as the visit request's tracking names it. */
enum class MeetingType {
    IN_PERSON,
    REMOTE,
}
