package functions

import rx.functions.Func1

/** Hands each value of a stream to a Kotlin [function], as RxJava 1's Func1; [kind] tells the call sites apart. */
class FunctionAdapter(private val function: (Any?) -> Any?, @JvmField val kind: Int) : Func1<Any?, Any?> {

    override fun call(value: Any?): Any? = function(value)
}
