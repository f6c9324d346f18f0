package app.rx.base

/**
 * Produces the items of an observable made by [Observable.create]: called once for each
 * subscriber, with an [Emitter] over it.
 */
fun interface ActionCallback {

    fun call(emitter: Any?)
}
