// Stands in for Firebase Crashlytics' report controller (com.google.firebase.crashlytics.internal):
// it writes the reports of the app's crashes into [directory], one at a time on its [executor].
package reports

import java.io.File
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

class ReportController(val directory: File) {

    /** One thread, so crashes that arrive together are written in turn. */
    val executor: ExecutorService = Executors.newSingleThreadExecutor()
}
