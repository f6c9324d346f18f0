package handlers

import app.homepage.AdsListWithFlag
import app.homepage.AdsWithFlag
import app.homepage.EmptyAds
import app.homepage.EmptySearches
import app.homepage.NoSuggestedAds
import app.logging.AppLogger
import kotlinx.coroutines.flow.FlowCollector
import kotlin.coroutines.Continuation

/**
 * What a section of the home page shows when its data cannot be read: the failure is logged and
 * the section gets its empty state. [kind] is the section: 3 the suggested ads, 4 the recent ads,
 * 5 the saved searches, 6 the saved ads, 7 the user's searches. [arity] is the number of
 * arguments the handler takes with its continuation, 3; [continuation] the one it was made for.
 */
class FlowHandler(
    @JvmField val arity: Int,
    private val kind: Int,
    @JvmField val continuation: Continuation<Any?>?,
) : suspend (FlowCollector<Any?>, Throwable) -> Unit {

    override suspend fun invoke(collector: FlowCollector<Any?>, error: Throwable) {
        AppLogger.logException("HomePageViewModel", error)
        collector.emit(
            when (kind) {
                3 -> NoSuggestedAds
                4 -> AdsWithFlag(emptyList(), false)
                5 -> EmptySearches
                6 -> AdsListWithFlag(emptyList(), false)
                else -> EmptyAds
            }
        )
    }
}
