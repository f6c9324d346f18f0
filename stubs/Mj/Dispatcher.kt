package Mj

/**
 * Stands for RxJava 1's rx.Single.OnSubscribe as the code implements it: [dispatch] receives the
 * subscriber of a new subscription, and the library's call() hands on to it.
 */
interface Dispatcher : rx.Single.OnSubscribe<Any?> {

    fun dispatch(p0: Any?)

    override fun call(t: rx.SingleSubscriber<in Any?>) = dispatch(t)
}
