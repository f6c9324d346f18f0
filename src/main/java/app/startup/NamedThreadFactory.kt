/*
 * Builds low-priority threads for an executor.
 */
package app.startup

import android.os.Process
import java.util.concurrent.ThreadFactory

/** Makes background-priority threads that all carry [name]. */
class NamedThreadFactory(private val name: String) : ThreadFactory {

    override fun newThread(runnable: Runnable): Thread = Thread({
        // Set from inside the new thread, as setThreadPriority applies to the calling thread.
        Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND)
        runnable.run()
    }, name)
}
