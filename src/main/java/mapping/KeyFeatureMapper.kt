package mapping

import it.mivenia.android.ad.detail.domain.model.KeyFeature
import model.FeatureItem

/** Turns an ad's key features into the items that its detail lists. */
fun interface KeyFeatureMapper {
    fun map(features: List<KeyFeature>): ArrayList<FeatureItem>
}
