/*
 * Holds an ad card and the callback ListingAdapter calls with its bound ad.
 */
package ad.detail.presenter2

import androidx.recyclerview.widget.RecyclerView
import app.account.SwitchLambda
import ui.listing.AdCardView

class SubAdViewHolder(val view: AdCardView, val onSubAdClickListener: SwitchLambda) :
        RecyclerView.ViewHolder(view)
