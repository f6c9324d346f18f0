package ad.detail.presenter2

import app.ad.model.AdUiModel
import user.tracking.EntryPoint

/** Opens the ad that the user picks in the carousel of the ad detail ([kind] 0). */
class AdClickListener(private val fragment: AdDetailFragment, private val kind: Int) : (AdUiModel, Int) -> Unit {

    override fun invoke(model: AdUiModel, position: Int) {
        when (kind) {
            0 -> model.ad?.let { fragment.openAd(it, position, EntryPoint.AdDetail) }
            else -> throw IllegalArgumentException("Unknown ad click kind $kind")
        }
    }
}
