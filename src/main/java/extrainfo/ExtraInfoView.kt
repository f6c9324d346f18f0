package extrainfo

import ad.detail.presenter2.Hideable
import android.content.Context
import android.widget.LinearLayout
import it.mivenia.android.ad.detail.domain.model.Feature
import it.mivenia.android.ad.detail.feature.presentation.AdDetailRowItem

/** Further information on the property: one row a feature, its label and its value. */
class ExtraInfoView(context: Context) : LinearLayout(context), Hideable {

    init {
        orientation = VERTICAL
    }

    /** Shows [features], one row each; none hides the section. */
    fun bind(features: List<Feature>) {
        removeAllViews()
        features.forEach { feature ->
            addView(AdDetailRowItem(context).apply { bindDetails(feature.label ?: feature.key, null, feature.value) })
        }
        if (features.isEmpty()) hide() else visibility = VISIBLE
    }
}
