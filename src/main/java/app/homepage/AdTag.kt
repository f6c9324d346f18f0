package app.homepage

import it.mivenia.android.model.entity.User
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import locality.FilteredListSource
import kotlin.coroutines.Continuation

/**
 * For each new user of the home page, hands on the ads of [item], a [FilteredListSource]: the list
 * of section [defaultArgument] (0 saved ads, 1 recent ads). [defaultRoute] is the continuation it
 * was made for, if any.
 */
class AdTag(
    @JvmField val defaultRoute: Continuation<Any?>?,
    private val item: Any,
    @JvmField val defaultArgument: Int,
) : suspend (FlowCollector<Any?>, Any?) -> Unit {

    override suspend fun invoke(collector: FlowCollector<Any?>, user: Any?) {
        collector.emitAll((item as FilteredListSource).adsFor(user as User?))
    }
}
