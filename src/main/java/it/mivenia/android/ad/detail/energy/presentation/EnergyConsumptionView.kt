package it.mivenia.android.ad.detail.energy.presentation

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import androidx.core.view.isVisible
import energy.EnergyConsumptionItemView
import it.mivenia.android.ad.detail.domain.model.Consumption
import units.dpToPx

/**
 * This class represents a custom [LinearLayout] that can display a list of
 * [Consumption]s.
 *
 * @constructor Create a new instance.
 */
class EnergyConsumptionView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs, 0) {

    private val spacing = 6.dpToPx(context)

    init {
        orientation = VERTICAL
    }

    /**
     * Set the list of [Consumption]'s data object to display.
     *
     * @param data  data to display.
     */
    fun setConsumptions(data: List<Consumption>) {
        // An empty list hides the view and returns before removeAllViews, so item views from an
        // earlier call stay attached but hidden.
        if (data.isEmpty()) {
            isVisible = false
            return
        }

        isVisible = true
        // Clearing first makes repeated calls replace the items instead of appending to them.
        removeAllViews()

        data.forEachIndexed { index, consumption ->
            val isLast = index == data.size - 1
            val itemView = EnergyConsumptionItemView(context).apply {
                // The last item has no bottom padding.
                val bottomPadding = when {
                    isLast -> 0
                    else -> spacing
                }

                // Each item gets spacing above it and, except for the last, below it. With spacing
                // 6dp, two neighbouring items are 12dp apart and the last item ends flush.
                setPadding(paddingLeft, spacing, paddingRight, bottomPadding)
            }
            itemView.bindConsumption(consumption)
            addView(itemView)
        }
    }
}
