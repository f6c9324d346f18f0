/*
 * Summarises an EnergyClass as either a consumption view or a feature list, never both, plus a
 * "more information" button whose click listener the caller supplies. binding is lateinit and
 * nothing here assigns it, so callers must set it before calling any method.
 */
package energy

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import it.mivenia.android.core.databinding.ViewEnergySectionBinding as EnergySummaryBinding
import it.mivenia.android.ad.detail.energy.presentation.model.EnergyClass
import ad.detail.presenter2.Hideable

internal class EnergySummaryView
@JvmOverloads
constructor(context: Context?, attrs: AttributeSet?) : LinearLayout(context, attrs), Hideable {
    internal lateinit var binding: EnergySummaryBinding

    fun showEnergyClasses(data: EnergyClass) {
        val hasConsumptions = data.consumptions.isNotEmpty()
        val hasEnEnergyClass = data.features.isNotEmpty()
        this.visibility = View.VISIBLE
        when {
            // With both lists present, the consumptions are shown and the features stay hidden.
            // The button is still shown although no feature is on screen.
            hasConsumptions && hasEnEnergyClass -> {
                binding.energyConsumptionView.apply {
                    visibility = View.VISIBLE
                    setConsumptions(data.consumptions)
                }
                binding.enEnergyClass.visibility = View.GONE
                binding.btnMoreInformation.visibility = View.VISIBLE
            }
            hasConsumptions && !hasEnEnergyClass -> {
                binding.energyConsumptionView.apply {
                    visibility = View.VISIBLE
                    setConsumptions(data.consumptions)
                }
                binding.enEnergyClass.visibility = View.GONE
                binding.btnMoreInformation.visibility = View.GONE
            }
            !hasConsumptions && hasEnEnergyClass -> {
                binding.enEnergyClass.apply {
                    visibility = View.VISIBLE
                    setItems(data.features)
                }
                binding.energyConsumptionView.visibility = View.GONE
                // Five or more features show the button, and one to four hide it.
                if (data.features.size > 4) {
                    binding.btnMoreInformation.visibility = View.VISIBLE
                } else {
                    binding.btnMoreInformation.visibility = View.GONE
                }
            }
            else -> {
                // Hides this whole view rather than only its children. A later call with data sets
                // it back to VISIBLE.
                this.visibility = View.GONE
            }
        }
    }

    // Only the empty-state child is hidden, and this view's own visibility is left unchanged.
    fun hideEmptyState() {
        binding.emptyState.root.visibility = View.GONE
    }

    fun setOnShowMoreClickListener(onClickListener: OnClickListener?) {
        binding.btnMoreInformation.setOnClickListener(onClickListener)
    }
}
