package it.mivenia.android.ad.detail.feature.presentation

import ad.detail.row.FeatureRowAdapter
import android.content.Context
import android.util.AttributeSet
import androidx.core.view.isVisible
import converters.Expandable
import ad.detail.ui.ExpandableTableCardView
import it.mivenia.android.domain.ServiceLocator
import it.mivenia.android.widget.ExpandableTableLayout
import app.utils2.AppUtils.getConfiguration2

/**
 * This class represents a custom [ExpandableTableCardView] used to
 * display key features.
 *
 * @constructor Create a new instance.
 */
class AdDetailKeyFeaturesView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ExpandableTableCardView(context, attrs, 0) {

    override fun configure() {
        super.configure()

        // Horizontal margins.
        setHorizontalMargins(contentMargins, contentMargins)

        // Paddings.
        setPadding(paddingLeft, paddingTop, paddingRight, 0)

        // Setup expandable table.
        with(binding.tableLayout as ExpandableTableLayout<*>) {
            // Both the flag and the button are turned off, so the show-more control never appears.
            showMoreVisible = false
            showMoreButton.isVisible = false
        }

        // Set adapter and data transformer.
        setAdapter(FeatureRowAdapter(FeatureRowAdapter.VIEW_TYPE_GENERIC))

        // Set columns: a single column on large font scales.
        val configs = context.getConfiguration2()
        // Below a font scale of 1.3 the configured column count is used, and from 1.3 up there is
        // one column. For example, 1.0 uses the config value and 1.3 gives 1.
        val columns = when {
            configs.fontScale < 1.3 -> ServiceLocator.appConfig().keyFeaturesColumns()
            else -> 1
        }

        // Columns and transformer are set after the adapter during configure.
        setColumns(columns)
        transformer = Expandable()
    }
}
