package functions

import rx.functions.Action1

/** RxJava 1's shared actions: [EMPTY] does nothing with the value that it gets. */
object Actions {
    @JvmField
    val EMPTY: Action1<Any?> = rx.functions.Actions.empty<Any?, Any?, Any?, Any?, Any?, Any?, Any?, Any?, Any?>()
}
