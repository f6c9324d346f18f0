package app.main.events

/** The thread screen's name for [ReportUser]: report the other user of a thread. */
internal typealias ReportUserSelected = ReportUser
