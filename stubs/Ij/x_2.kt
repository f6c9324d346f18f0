package Ij

/**
 * Stands for RxJava 1's rx.Subscriber as the code extends it: [e] is onStart, [g] setProducer,
 * [p] onCompleted and [q] onNext, and the library's names hand on to them.
 */
abstract class x_2 : rx.Subscriber<Any?> {

    constructor() : super()

    constructor(subscriber: rx.Subscriber<*>, shareSubscriptions: Boolean) : super(subscriber, shareSubscriptions)

    abstract fun p()

    abstract fun q(value: Any?)

    open fun e() = super.onStart()

    open fun g(producer: rx.Producer) = super.setProducer(producer)

    override fun onStart() = e()

    override fun setProducer(p: rx.Producer) = g(p)

    override fun onCompleted() = p()

    override fun onNext(t: Any?) = q(t)
}
