package listeners

/** Stands for AndroidX's AbstractResolvableFuture, under the name that the code uses. */
typealias FilterSource = androidx.concurrent.futures.AbstractResolvableFuture<*>
