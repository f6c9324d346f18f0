package search.results2

import ad.response.ImmutableAdResponse
import app.ad.model.AdUiModel
import app.ads.mapper.AdMapper
import it.mivenia.android.model.entity.AdDetail

/**
 * Combines the ads of a list with the user's records of the ads into the cards to show ([kind]
 * 3): an ad the user has a record of, but never viewed, is shown as unread.
 */
class SearchStateMapper(val kind: Int) :
    suspend (Map<String, Any?>, List<ImmutableAdResponse>) -> List<AdUiModel> {

    override suspend fun invoke(userAds: Map<String, Any?>, ads: List<ImmutableAdResponse>): List<AdUiModel> =
        ads.map { response ->
            val card = AdMapper.toCardModel(
                ad = response.ad,
                adStatus = response.adStatus,
                note = response.note,
                searchAreas = false,
                adPreviewStatsResponse = null,
            )
            val record = userAds[card.id] as AdDetail?
            card.copy(isUnread = record != null && record.lastviewTimestamp == null)
        }
}
