package ad.detail.row

import androidx.recyclerview.widget.RecyclerView
import it.mivenia.android.ad.detail.feature.presentation.AdDetailFeaturesTagsView

/** The row of feature tags under the key features. */
class FeaturesTagsHolder(val view: AdDetailFeaturesTagsView) : RecyclerView.ViewHolder(view)
