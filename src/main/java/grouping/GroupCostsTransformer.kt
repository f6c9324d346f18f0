package grouping

import app.search.ui.SearchParams
import app.transform.ListTransform
import it.mivenia.android.ad.detail.domain.model.Feature
import java.util.ArrayList

/**
 * Turns cost features into table rows; [kind] picks the mapping: 2 gives each cost a row of two
 * cells, its label and its amount, in the table's own text styles.
 */
class GroupCostsTransformer(private val kind: Int) : ListTransform {

    override fun convert(content: List<*>): ArrayList<*> = when (kind) {
        2 -> content.mapTo(ArrayList(content.size)) {
            val feature = it as Feature
            SearchParams(feature.label, feature.value, null, null)
        }
        else -> throw IllegalArgumentException("No costs transform of kind $kind")
    }
}
