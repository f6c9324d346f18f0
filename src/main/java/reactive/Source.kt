package reactive

import subscribers.Subscriber

/** A source of values: each [subscribe] starts it for [subscriber], until the returned [Disposable] stops it. */
fun interface Source {
    fun subscribe(subscriber: Subscriber): Disposable
}
