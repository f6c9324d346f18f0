package files

/** The files of the crash reporter. */
typealias FileStore = com.google.firebase.crashlytics.internal.persistence.FileStore
