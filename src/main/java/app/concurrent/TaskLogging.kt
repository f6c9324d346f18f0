package app.concurrent

import java.util.logging.Logger

object TaskLogging {

    /** The logger that task queues write their scheduling and run times to. */
    @JvmField
    val logger: Logger = Logger.getLogger(TaskQueue::class.java.name)
}
