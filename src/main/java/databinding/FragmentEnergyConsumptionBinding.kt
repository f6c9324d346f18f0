/*
 * Binds the views of the energy consumption layout. inflate inflates the layout unattached, adds
 * it to the parent only on request, then hands it to bind. bind looks up each required child by id
 * and throws on the first one that is absent. The root and scrollContainer are the same
 * NestedScrollView, and the separator's view is wrapped in its own ViewLineSeparatorBinding.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.widget.NestedScrollView
import androidx.viewbinding.ViewBinding
import grid.TransformedGridSectionView
import it.mivenia.android.R
import it.mivenia.android.ad.detail.energy.presentation.EnergyConsumptionView

/**
 * Binding of fragment_energy_consumption: the scrolling content with the energy consumptions of
 * the ad ([eeEnergyClassView]), a [separator] line and the grid of its energy features
 * ([featuresView]).
 */
class FragmentEnergyConsumptionBinding(
    private val rootView: NestedScrollView,
    @JvmField val scrollContainer: NestedScrollView,
    @JvmField val eeEnergyClassView: EnergyConsumptionView,
    @JvmField val separator: ViewLineSeparatorBinding,
    @JvmField val featuresView: TransformedGridSectionView,
) : ViewBinding {

    override fun getRoot(): NestedScrollView = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentEnergyConsumptionBinding {
            // Passing false makes inflate return the layout's own root rather than the parent. A
            // null parent with attachToParent true adds the view nowhere.
            val root = inflater.inflate(R.layout.fragment_energy_consumption, parent, false)
            if (attachToParent) {
                parent?.addView(root)
            }
            return bind(root)
        }

        @JvmStatic
        fun bind(root: View): FragmentEnergyConsumptionBinding {
            // Throws ClassCastException when the layout's root is not a NestedScrollView.
            val scrollView = root as NestedScrollView
            return FragmentEnergyConsumptionBinding(
                scrollView,
                scrollView,
                root.requireView(R.id.ee_energy_class_view),
                ViewLineSeparatorBinding(root.requireView(R.id.separator)),
                root.requireView(R.id.features_view),
            )
        }

        /**
         * findViewById searches the view itself and all its descendants; the message matches the
         * one generated binding code throws.
         */
        private fun <T : View> View.requireView(id: Int): T =
            findViewById(id)
                ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(id))
    }
}
