package app.meeting

/**
 * How a visit takes place: in person at the property, or remotely by video. The order matters:
 * the visit request sends ordinal 0 as "real" and 1 as "virtual".
 */
enum class MeetingType {
    InPerson,
    Remote,
}
