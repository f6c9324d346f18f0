package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import it.mivenia.android.R
import it.mivenia.android.ad.detail.feature.presentation.AdDetailRowItem

/**
 * Binding of view_energy_consumption_item, which energy.EnergyConsumptionItemView inflates into
 * itself: the value of a consumption on its coloured arrow ([primaryView]) and, beside it, the
 * row with the consumption's icon, label and description ([secondaryView]).
 */
class ViewEnergyConsumptionItemBinding(
    private val rootView: View,
    @JvmField val primaryView: TextView,
    @JvmField val secondaryView: AdDetailRowItem,
) : ViewBinding {

    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup, attachToParent: Boolean): ViewEnergyConsumptionItemBinding {
            val root = inflater.inflate(R.layout.view_energy_consumption_item, parent, false)
            if (attachToParent) {
                parent.addView(root)
            }
            return bind(root)
        }

        @JvmStatic
        fun bind(root: View): ViewEnergyConsumptionItemBinding = ViewEnergyConsumptionItemBinding(
            root,
            root.findViewById(R.id.consumption_value)
                ?: throw NullPointerException("Missing required view with ID: consumption_value"),
            root.findViewById(R.id.consumption_feature)
                ?: throw NullPointerException("Missing required view with ID: consumption_feature"),
        )
    }
}
