// Stands in for the task in which Firebase Crashlytics records an uncaught exception
// (com.google.firebase.crashlytics.internal): it writes the crash to a report file.
package reports

import crash.UncaughtExceptionSource
import java.io.File
import java.io.PrintWriter
import java.util.concurrent.Callable

class ReportTask(
    private val controller: ReportController,
    private val timeMillis: Long,
    private val throwable: Throwable,
    private val thread: Thread,
    private val source: UncaughtExceptionSource,
) : Callable<File> {

    /**
     * Writes the report as "<name>_<time>.txt" in the controller's directory: the thread the crash
     * came from, then the stack trace. Returns the report file.
     */
    override fun call(): File {
        controller.directory.mkdirs()
        val file = File(controller.directory, "${source.reportName}_$timeMillis.txt")
        PrintWriter(file, Charsets.UTF_8.name()).use { out ->
            out.println("Thread: ${thread.name}")
            throwable.printStackTrace(out)
        }
        return file
    }
}
