package crashlytics

/** The crash reporter's custom-key logger that the mobile services provide ([CrashlyticsKeys]). */
typealias CrashlyticsProvider = logging.CustomKeyLogger
