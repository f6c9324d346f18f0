package shared

/** The worker threads of the crash reporter. */
typealias BackgroundWorker = com.google.firebase.crashlytics.internal.concurrency.CrashlyticsWorkers
