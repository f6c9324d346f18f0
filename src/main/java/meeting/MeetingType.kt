package meeting

/** How a visit takes place: in person, or remotely by video. */
typealias MeetingType = app.meeting.MeetingType
