package it.mivenia.android.ad.detail.domain.model

import it.mivenia.android.annotations.minification.KeepGsonModel

@KeepGsonModel
data class DataMultiAds(
    val list: List<Map<Any, Any>> = ArrayList(),
    val logged: String
)
