package blocking

import rx.Single

/**
 * Waits on the calling thread for the value of this single; its error is thrown.
 */
fun <T> Single<T>.await(): T = toBlocking().value()
