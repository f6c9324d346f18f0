package cards

import ad.listing.card.AdItem
import app.ads.mapper.AdMapper
import it.mivenia.android.ad.domain.model.Ad
import listitems.ListItem
import stats.AdPreviewStatsResponse

/** Turns the ads of the results into the cards of their list. */
object AdCardMapper {

    /**
     * The card of [ad] with the status it shows ([cardStatus]), its [label], whether it shows as
     * saved, how many times it was viewed and its preview stats ([extras]), if any.
     */
    fun toCard(ad: Ad, cardStatus: Int, label: String?, showSaved: Boolean, viewCount: Int, extras: Any?): ListItem =
        AdItem(
            AdMapper.toCardModel(
                ad = ad,
                adStatus = cardStatus,
                note = label,
                isFavourite = showSaved,
                totalViews = viewCount,
                adPreviewStatsResponse = extras as? AdPreviewStatsResponse,
            )
        )
}
