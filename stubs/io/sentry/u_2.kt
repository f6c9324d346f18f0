// Stands for the thread factories of Sentry's executors, which the SDK keeps private, under the
// minified name that the code uses: kind 1 names the threads of the SDK's executor service, any
// other kind those of the session replay; every thread is a numbered daemon thread.
package io.sentry

import java.util.concurrent.ThreadFactory
import java.util.concurrent.atomic.AtomicInteger

class u_2(private val kind: Int) : ThreadFactory {

    private val count = AtomicInteger()

    override fun newThread(runnable: Runnable): Thread {
        val prefix = if (kind == 1) "SentryExecutorServiceThreadFactory-" else "SentryReplayIntegration-"
        val thread = Thread(runnable, prefix + count.getAndIncrement())
        thread.isDaemon = true
        return thread
    }
}
