package report

/** The message under the description of a user report. */
typealias EmailPendingState = ThreadStatusMessage
