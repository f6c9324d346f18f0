package functions

import app.ad2.ParserFunction
import rx.functions.Func1

/**
 * A mapping step of the rx chains, by [kind]. Kind 17 turns an ad's translation response into the
 * TranslationData that the description shows, as [ParserFunction] kind 24 does.
 */
class MappingFunction(private val kind: Int) : Func1<Any?, Any?> {

    override fun call(value: Any?): Any? =
        when (kind) {
            17 -> ParserFunction(24).invoke(value)
            else -> throw IllegalArgumentException("No mapping of kind $kind")
        }
}
