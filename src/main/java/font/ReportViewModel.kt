package font

/** What makes the platform's typefaces: the same as [TypefaceFactory]. */
typealias ReportViewModel = TypefaceFactory
