package app.homepage

import it.mivenia.android.model.entity.AdDetail
import app.ad2.AdManager
import app.ads.mapper.AdMapper
import it.mivenia.android.domain.ServiceLocator
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * The state of an ads section of the home page from its lists of ads, as the ads store keeps them:
 * each stored ad becomes the card that the section's adapter shows (its ad, status and note). Kind
 * 0 the saved ads (AdsListWithFlag), any other kind the recent ads (AdsWithFlag). The show-all
 * button shows when the list has ads.
 */
internal class AdsStateFlow(private val upstream: Flow<Any?>, private val kind: Int) : Flow<Any?> {

    override suspend fun collect(collector: FlowCollector<Any?>) {
        upstream.collect { value ->
            @Suppress("UNCHECKED_CAST")
            val ads = (value as List<AdDetail>).map { detail ->
                AdMapper.mapResponse(with(AdManager) { detail.toAdWithState(ServiceLocator.getGson()) }, null)
            }
            collector.emit(
                if (kind == 0) AdsListWithFlag(ads, ads.isNotEmpty()) else AdsWithFlag(ads, ads.isNotEmpty())
            )
        }
    }
}
