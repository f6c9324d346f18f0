package listeners

/**
 * Stands for the record of a thread that waits on an AbstractResolvableFuture (its Waiter, private
 * to the library).
 */
class ClickListener
