package converters

import ad.detail.ui.DetailRow
import app.transform.ListTransform
import icons.resolveIcon
import it.mivenia.android.ad.detail.domain.model.KeyFeature
import java.util.ArrayList

/**
 * Turns key features into detail rows for the expandable key-features table: label, value and the
 * drawable that the feature's icon name resolves to.
 */
class Expandable : ListTransform {

    override fun convert(content: List<*>): ArrayList<*> = content.mapTo(ArrayList(content.size)) {
        val keyFeature = it as KeyFeature
        DetailRow(keyFeature.label, keyFeature.value, keyFeature.icon.resolveIcon())
    }
}
