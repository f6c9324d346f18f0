package report

/**
 * Whether a user report can be sent: the reporting type the user picked ([ReportingUserSelect]),
 * or one of the [ThreadStatusPolicy] states when none can be sent.
 */
interface ThreadStatusState
