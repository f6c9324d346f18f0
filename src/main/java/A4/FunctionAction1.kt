package A4

/**
 * Hands each value of a stream to a Kotlin [function], as RxJava 1's Action1. [kind] tells apart
 * the call sites that share this adapter; every kind hands the value on the same way.
 */
class FunctionAction1(private val function: Function1<Any?, Any?>, @JvmField val kind: Int) : rx.functions.Action1<Any?> {

    override fun call(value: Any?) {
        function.invoke(value)
    }
}
