/*
 * Keeps an agency card binding and its click callback, and the binding root must be a
 * MaterialCardView or construction throws.
 */
package obnevan

import agencysearch.AgencyClickCallback
import androidx.recyclerview.widget.RecyclerView
import bindings.AgencyCardBinding
import com.google.android.material.card.MaterialCardView

class AgencyViewHolder(
    val binding: AgencyCardBinding,
    val agencyClick: AgencyClickCallback
) : RecyclerView.ViewHolder(binding.rootView as MaterialCardView) {
}
