// Stands in for the settings side of Firebase Crashlytics' uncaught-exception handler
// (com.google.firebase.crashlytics.internal): what a crash report is written under.
package crash

/** Where a crash report is filed: the name the report carries. */
interface UncaughtExceptionSource {
    val reportName: String
}
