package reports

/** The reason and data category under which discarded error-report items are counted. */
data class ClientReportKey(val reason: String, val category: String)
