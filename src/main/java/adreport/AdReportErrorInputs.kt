package adreport

/** What the ad detail hands the error report screen when it opens it: the ad to report on. */
typealias AdReportErrorInput = AdReportErrorResultInput
