/*
 * Shows a detail screen for one EnergyClass argument, split into a consumption block and a feature
 * list. createContentView inflates the binding, and onViewCreated then fills it. onViewCreated
 * also ties scrolling to toolbar elevation through ToolbarScrollListener in mode 0. Each block is
 * shown only when its list is non-empty, and an empty block also hides the separator between them.
 */
package energy

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import bundleext.getParcelableCompat
import databinding.FragmentEnergyConsumptionBinding
import ad.detail.row.FeatureRowAdapter
import it.mivenia.android.R
import it.mivenia.android.ad.detail.energy.presentation.model.EnergyClass
import screens.ToolbarFragment
import transformers.FeatureMapper
import transformers.FeatureTransformer

internal class EnergyConsumptionFragment : ToolbarFragment() {

    private lateinit var binding: FragmentEnergyConsumptionBinding

    override val title: String
        get() = getString(R.string.ad_detail_energy_classes_toolbar_title)

    override fun createContentView(
        inflater: LayoutInflater,
        container: ViewGroup?,
    ): View {
        binding = FragmentEnergyConsumptionBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // toolbarElevation supplies the raised elevation. Scrolling past the top animates toward
        // it, and returning to the top animates back to 0.
        val toolbarOffset = toolbarElevation.value.toFloat()

        // update toolbar elevation as the content is scrolled
        animateToolbarElevation(toolbarOffset, 0f)
        binding.scrollContainer.setOnScrollChangeListener(
            ToolbarScrollListener(
                mode = 0,
                reference = this,
                toolbarOffset = toolbarOffset,
            ),
        )

        val energyClassView = binding.eeEnergyClassView
        val featuresView = binding.featuresView
        val layout = binding.separator

        // The fragment must be created with an EnergyClass under "arg_energy_class", or the !!
        // throws NullPointerException. The same argument is read again below for the features.
        val consumptions = requireArguments().getParcelableCompat("arg_energy_class", EnergyClass::class.java)!!
            .consumptions
        if (consumptions.isNotEmpty()) {
            energyClassView.apply {
                isVisible = true
                setConsumptions(consumptions)
            }
        } else {
            // Hiding the separator in either empty branch means it shows only when both blocks
            // have content.
            energyClassView.isVisible = false
            layout.root.isVisible = false
        }

        val features = requireArguments()
            .getParcelableCompat("arg_energy_class", EnergyClass::class.java)!!
            .features
        if (features.isNotEmpty()) {
            val adapter = FeatureRowAdapter(FeatureRowAdapter.VIEW_TYPE_GENERIC)
            featuresView.apply {
                setAdapter(adapter)
                setTransformer(FeatureTransformer(FeatureMapper(4)))
                isVisible = true
                setItems(features)
            }
        } else {
            featuresView.isVisible = false
            layout.root.isVisible = false
        }
    }
}
