package futures

/** A future whose result is set from outside it: AndroidX's [androidx.concurrent.futures.AbstractResolvableFuture]. */
typealias ResultHolder = androidx.concurrent.futures.AbstractResolvableFuture<*>
