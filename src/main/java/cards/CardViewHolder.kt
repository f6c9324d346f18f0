package cards

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import cardmodel.CardItem

/** The holder of a card; a tap hands its item to [onCardClick]. */
abstract class CardViewHolder(view: View, val onCardClick: (CardItem) -> Unit) : RecyclerView.ViewHolder(view)
