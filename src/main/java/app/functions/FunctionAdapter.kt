package app.functions

import rx.functions.Func1

/**
 * Hands a Kotlin [function] to RxJava as a [Func1]; [kind] tells which of the caller's mapping
 * steps it stands for.
 */
class FunctionAdapter(private val function: Function1<Any?, Any?>, kind: Int) : Func1<Any?, Any?> {

    override fun call(value: Any?): Any? = function(value)
}
