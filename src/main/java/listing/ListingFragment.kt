package listing

/**
 * The screen whose button ClickDispatcher kind 10 serves, which its [adreport.ReportErrorsFragment.close]
 * handles: the ad's error report, whose send button sends the form.
 */
typealias ListingFragment = adreport.ReportErrorsFragment
