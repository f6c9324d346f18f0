package it.mivenia.android.core.databinding

import android.view.View
import android.widget.LinearLayout
import androidx.viewbinding.ViewBinding
import com.google.android.material.button.MaterialButton
import homepage.CheckableRowBinding
import it.mivenia.android.ad.detail.energy.presentation.EnergyConsumptionView
import it.mivenia.android.ad.detail.feature.presentation.AdDetailFeaturesLayout

/**
 * Binding of view_energy_section: the consumptions of the energy class ([energyConsumptionView]),
 * its features ([enEnergyClass]), the more-information button and, at the bottom, the divider that
 * is taken away when the section is empty ([emptyState]).
 */
class ViewEnergySectionBinding(
    @JvmField val rootView: LinearLayout,
    @JvmField val energyConsumptionView: EnergyConsumptionView,
    @JvmField val enEnergyClass: AdDetailFeaturesLayout<*>,
    @JvmField val btnMoreInformation: MaterialButton,
    @JvmField val emptyState: CheckableRowBinding,
) : ViewBinding {

    override fun getRoot(): View = rootView
}
