package async

import rx.Scheduler
import rx.schedulers.Schedulers

/**
 * The schedulers that the reactive work of the app runs on.
 */
class SchedulerProvider private constructor() {

    /** The scheduler of input and output work. */
    val io: Scheduler get() = Schedulers.io()

    companion object {
        private val instance = SchedulerProvider()

        @JvmStatic
        fun get(): SchedulerProvider = instance
    }
}
