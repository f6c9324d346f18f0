package report

/** Whether the report of an error in an ad was sent: the same as [adreport.ReportErrorResult]. */
typealias ReportResult = adreport.ReportErrorResult
