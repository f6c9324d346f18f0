package Nj

import java.util.concurrent.atomic.AtomicInteger

/**
 * Stands for RxJava 1's rx.internal.operators.DeferredScalarSubscriber, whose request state the
 * library keeps to its own package: [e] is the downstream subscriber, [g] the value once it is
 * known, and [h] the state of request and value (0 neither, 1 requested, 2 valued, 3 both).
 */
class v_2(@JvmField val e: rx.Subscriber<Any?>) {

    @JvmField
    var g: Any? = null

    @JvmField
    val h = AtomicInteger()
}
