package leads

import rx.functions.Func1

/**
 * Hands each value or error of a lead request's stream to [function]. [kind] tells the uses
 * apart: 0 maps a response, 1 acts on the result, 5 turns a failure into the stream that replaces
 * it.
 */
class LeadCallback(private val function: Function1<Any?, Any?>, val kind: Int) : Func1<Any?, Any?>, (Any?) -> Any? {

    override fun call(value: Any?): Any? = function(value)

    override fun invoke(value: Any?): Any? = function(value)
}
