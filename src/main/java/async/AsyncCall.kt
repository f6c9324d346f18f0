package async

import app.rx.base.ActionCallback
import rx.Emitter
import rx.Observable

/**
 * Runs a callback as a step of a reactive chain.
 */
object AsyncCall {

    /** An observable whose items [callback] produces, once for each subscriber, through its emitter. */
    @JvmStatic
    fun of(callback: ActionCallback): Observable<Any?> =
        Observable.create({ emitter: Emitter<Any?> -> callback.call(emitter) }, Emitter.BackpressureMode.BUFFER)

    /** An observable whose items [callback] produces, once for each subscriber. */
    @JvmStatic
    fun of(callback: reactive.ActionCallback): Observable<Any?> = Observable.unsafeCreate(callback)
}
