package app.rx.base

/** Makes observables whose items an [ActionCallback] produces. */
object Observable {

    /** Each subscriber runs [callback] with an [Emitter] over the subscriber. */
    @JvmStatic
    fun create(callback: ActionCallback): rx.Observable<Any?> =
        rx.Observable.unsafeCreate { subscriber -> callback.call(Emitter(subscriber)) }
}
