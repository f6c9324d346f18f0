package futures

/** A thread that waits for the result of a future, in the future's chain of waiters ([next]). */
class Waiter(@JvmField @Volatile var thread: Thread?) {

    @JvmField
    @Volatile
    var next: Waiter? = null
}
