package ad.detail.presenter2

import it.mivenia.android.ad.detail.advertiser.domain.model.Agency
import it.mivenia.android.ad.detail.advertiser.domain.model.Agent
import it.mivenia.android.ad.detail.advertiser.domain.model.Phone

/** The advertiser of the ad ([data]), the agent who follows it ([details]) and their phones ([options]). */
data class AdvertiserSection(
    val data: Agency,
    val details: Agent?,
    val options: List<Phone>,
) : AdSectionSpec(ItemType.ADVERTISER)
