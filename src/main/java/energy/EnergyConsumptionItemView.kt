package energy

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.widget.FrameLayout
import databinding.ViewEnergyConsumptionItemBinding
import it.mivenia.android.R
import it.mivenia.android.ad.detail.domain.model.Consumption
import logging.logException
import resutils.isRtl
import viewext.dimenRes

/**
 * A simple view used to display an [Consumption] item, indicating the value and a description (with
 * icon) for this item.
 *
 * Provides a [bindConsumption] method to set a [Consumption] data object.
 */
class EnergyConsumptionItemView(context: Context?) : FrameLayout(context, null, 0) {

    private val binding = ViewEnergyConsumptionItemBinding.inflate(LayoutInflater.from(this.context), this, true)

    private val arrowWidth by dimenRes(R.dimen.energy_class_arrow_width)

    private val energyValuePaddingEnd by dimenRes(R.dimen.energy_class_value_padding_end)

    /**
     * The arrow is bound only when value and color are both non-null and color parses. Otherwise
     * primaryView keeps its previous text and background, and a parse failure is only logged.
     */
    @Suppress("LongMethod")
    fun bindConsumption(data: Consumption) {
        // First, bind the value to the arrow view (value primaryView) for
        // the specific ene energy class
        data.value?.let { value ->
            data.color?.let { color ->
                runCatching { Color.parseColor(color) }
                    .onSuccess { color ->
                        binding.primaryView.apply {
                            text = data.value

                            // The arrow tip lies on the end side, so end padding covers its width
                            // plus the value gap and keeps text off the tip.
                            setPaddingRelative(
                                paddingStart,
                                paddingTop,
                                arrowWidth + energyValuePaddingEnd,
                                paddingBottom,
                            )

                            // In RTL, pointsRight is true and puts the tip on the left. That is
                            // the end side, so it matches the end padding above.
                            background = ArrowDrawable(
                                arrowWidth = arrowWidth,
                                color = color,
                                pointsRight = resources.isRtl,
                            )
                        }
                    }
                    .onFailure { err ->
                        logException(TAG, err)
                    }
            }
        }

        // Then, bind the current consumption description to the feature view
        // (secondaryView)
        binding.secondaryView.apply {
            // Clears any padding from the layout so the icon and text sit flush within this item.
            setPadding(0, 0, 0, 0)
            setIconSize(resources.getDimensionPixelSize(R.dimen.energy_class_icon_size))
            // An icon name not listed here binds no icon, while the label and description are
            // still shown.
            bindDetails(
                data.label,
                when (data.icon) {
                    "icon_energy_consumption" -> R.drawable.ic_ad_detail_energy_consumption
                    "icon_co2_emission" -> R.drawable.ic_ad_detail_co2_emission
                    "icon_thermal_insulation" -> R.drawable.ic_ad_detail_thermal_insulation
                    else -> null
                },
                data.description,
            )
        }
    }

    private companion object {

        const val TAG = "EnergyConsumptionItemView"
    }
}
