package addetail

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import it.mivenia.android.ad.domain.model.Ad

/** The holder of an ad related to the one on screen; a tap hands the ad to [onAdClick]. */
abstract class RelatedAdViewHolder(view: View, val onAdClick: (Ad) -> Unit) : RecyclerView.ViewHolder(view)
