package push

/** The reporter that the mobile services provide (AnalyticsSetup.getReporter). */
typealias AdDetailContract = store.Store
