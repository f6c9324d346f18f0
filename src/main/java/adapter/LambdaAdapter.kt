package adapter

import rx.Observable
import rx.functions.Func1

/**
 * Hands each value of an RxJava stream to a Kotlin [function] that gives the stream the value goes
 * on with, as the Func1 of flatMap; [kind] tells the call sites apart.
 */
class LambdaAdapter(private val function: (Any?) -> Any?, @JvmField val kind: Int) : Func1<Any?, Observable<Any?>> {

    @Suppress("UNCHECKED_CAST")
    override fun call(value: Any?): Observable<Any?> = function(value) as Observable<Any?>
}
