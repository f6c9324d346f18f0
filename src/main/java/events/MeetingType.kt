package events

/** How a requested visit takes place. */
typealias MeetingType = app.meeting.MeetingType
