package recentsearches

/** Saves the searches that the user runs as recent ones: [app.common2.CrashReportHandler]. */
typealias RecentSearchesRepository = app.common2.CrashReportHandler
