package contract

import rx.functions.Action1

/** An observer's next-value action: kind 9 hands each value on to [function]. */
class AdDetailContract(
    private val function: (Any?) -> Any?,
    private val kind: Int,
) : Action1<Any?> {

    override fun call(value: Any?) {
        when (kind) {
            9 -> function(value)
            else -> throw IllegalStateException("Unknown action kind $kind")
        }
    }
}
