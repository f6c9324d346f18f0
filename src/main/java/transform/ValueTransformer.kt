package transform

import ad.detail.ui.DetailRow
import app.transform.ListTransform
import icons.resolveIcon
import it.mivenia.android.ad.detail.domain.model.Feature
import it.mivenia.android.ad.detail.domain.model.KeyFeature
import mapping.KeyFeatureMapper

/**
 * Turns an ad's features into the rows of a features layout: the key features as [formatter]
 * words them, the other features by their label (else key), value and icon.
 */
class ValueTransformer(private val formatter: KeyFeatureMapper) : ListTransform {

    /** A transformer whose formatter is the [ValueFormatter] of [kind]. */
    constructor(kind: Int) : this(ValueFormatter(kind))

    override fun convert(content: List<*>): ArrayList<DetailRow> {
        val rows = ArrayList<DetailRow>(content.size)
        val keyFeatures = content.filterIsInstance<KeyFeature>()
        formatter.map(keyFeatures).mapTo(rows) { DetailRow(it.title, it.value, it.icon) }
        content.filterIsInstance<Feature>().mapTo(rows) { DetailRow(it.label ?: it.key, it.value, it.icon.resolveIcon()) }
        return rows
    }
}
