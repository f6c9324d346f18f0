package visit

/** How a visit takes place: in person at the property, or remotely by video call. */
typealias MeetingType = app.meeting.MeetingType
