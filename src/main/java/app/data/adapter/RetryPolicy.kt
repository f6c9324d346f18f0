package app.data.adapter

import rx.Observable

/** How often a failed request is subscribed to again before its error is passed on. */
class RetryPolicy(private val maxRetries: Long) {

    /** [source] resubscribed up to [maxRetries] times while it fails. */
    fun transform(source: Observable<*>): Observable<*> = source.retry(maxRetries)
}
