package report

/**
 * The message under the description of a user report: the text as entered ([ReportingUserEdit]) or
 * the error that it is missing ([ThreadStatusFallback]).
 */
interface ThreadStatusMessage
