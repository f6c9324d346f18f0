package transform

import ad.detail.ui.DetailRow
import app.transform.ListTransform
import it.mivenia.android.ad.detail.domain.model.Feature
import java.util.ArrayList

/**
 * Turns ad features into detail rows; [kind] picks the mapping: 16 gives each feature a row of its
 * label and value, with no icon.
 */
class DetailTransformer(private val kind: Int) : ListTransform {

    override fun convert(content: List<*>): ArrayList<*> = when (kind) {
        16 -> content.mapTo(ArrayList(content.size)) {
            val feature = it as Feature
            DetailRow(feature.label, feature.value, null)
        }
        else -> throw IllegalArgumentException("No detail transform of kind $kind")
    }
}
