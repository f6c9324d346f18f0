/*
 * Wraps a multi-ad response, keeping code and desc private and exposing data.
 */
package it.mivenia.android.ad.detail.domain.model

import it.mivenia.android.annotations.minification.KeepGsonModel

@KeepGsonModel
data class MultiAdsResponse(
        private val code: String,
        private val desc: String,
        val data: DataMultiAds
)
