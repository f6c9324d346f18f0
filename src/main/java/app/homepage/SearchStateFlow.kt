package app.homepage

import flow.FlowCollector
import kotlinx.coroutines.flow.Flow

/**
 * The state of a searches section of the home page from its lists of searches: at most three of
 * them, flagged when there are more (kind 0 the user's searches, any other kind the saved ones).
 */
internal class SearchStateFlow(
    private val upstream: Flow<Any?>,
    private val owner: SearchResultsViewModel,
    private val kind: Int,
) : Flow<Any?> {

    override suspend fun collect(collector: kotlinx.coroutines.flow.FlowCollector<Any?>) {
        upstream.collect(TruncatingListFlow(FlowCollector { collector.emit(it) }, owner, kind))
    }
}
