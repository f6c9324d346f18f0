package emitter

import android.os.Handler

/**
 * A worker thread with its queue: work asked for from other threads is posted to [queue] while
 * the dispatcher is [running].
 */
class Dispatcher(val thread: Thread, val queue: Handler) {

    @Volatile
    var running = true
}
