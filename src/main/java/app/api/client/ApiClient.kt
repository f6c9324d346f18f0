package app.api.client

import rx.Observable

/**
 * A source whose values are read by key and delivered as observables, so that callers can await
 * them from a coroutine.
 */
interface ApiClient {

    /**
     * All the values, as one emission.
     */
    fun createObservable(): Observable<*>

    /**
     * The value stored under [key].
     */
    fun fetchByKey(key: String): Observable<*>

    /**
     * The value under [key], read again from its source when [forceRefresh] is set.
     */
    fun fetchByKeyWithRefresh(key: String, forceRefresh: Boolean): Observable<*>
}
