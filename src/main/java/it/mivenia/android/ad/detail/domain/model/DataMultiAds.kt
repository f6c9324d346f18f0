package it.mivenia.android.ad.detail.domain.model

import it.mivenia.android.annotations.minification.KeepGsonModel

@KeepGsonModel
data class DataMultiAds(
    val list: List<Map<Any, Any>> = ArrayList(),
    val logged: String
) {
    /** The ads of the answer, one map of fields each: the same as [list]. */
    val ads: List<Map<Any, Any>>
        get() = list
}
