package report

/** Whether a user report can be sent. */
typealias ReportingUserAction = ThreadStatusState
