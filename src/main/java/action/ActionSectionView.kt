package action

/** The button that reports an error in the ad: the same view as [adreport.AdReportErrorView]. */
typealias ActionSectionView = adreport.AdReportErrorView
