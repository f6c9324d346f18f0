package futures

import java.util.concurrent.Executor

/** A [task] to run on [executor] when a future completes, in the future's chain of listeners ([next]). */
class Listener(@JvmField val task: Runnable?, @JvmField val executor: Executor?) {

    @JvmField
    var next: Listener? = null
}
