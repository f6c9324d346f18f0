package ad.detail.presenter2

import it.mivenia.android.ad.detail.domain.model.Feature

/** Further information on the property, one feature a row. */
data class ExtraInfoSection(val data: List<Feature>) : AdSectionSpec(ItemType.EXTRA_INFO)
