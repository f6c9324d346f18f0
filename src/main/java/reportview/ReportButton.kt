package reportview

/** The button that reports an error in an ad. */
typealias ReportButton = com.google.android.material.button.MaterialButton
