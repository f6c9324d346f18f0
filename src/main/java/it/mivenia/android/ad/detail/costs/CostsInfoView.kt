/*
 * Shows an ad's summary cost features in a panel with the theme's accent color as background, laid
 * out in columns. Construction inflates costs_info_layout and binds its required views by hand. It
 * then sets a DetailRowAdapter, a DetailTransformer and a column count that depends on the font
 * scale at that moment. setFeatures feeds the items afterwards, and hide collapses the checkable
 * row.
 */
package it.mivenia.android.ad.detail.costs

import ad.detail.presenter2.Hideable
import ad.detail.row.DetailRowAdapter
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import app.utils2.AppUtils
import androidx.viewbinding.ViewBindings
import homepage.AdFeaturesLayoutBinding
import homepage.CheckableRowBinding
import it.mivenia.android.ad.detail.domain.model.Feature
import it.mivenia.android.ad.detail.feature.presentation.AdDetailFeaturesLayout
import it.mivenia.android.domain.ServiceLocator
import transform.DetailTransformer

class CostsInfoView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null
) : LinearLayout(context, attrs), Hideable {

    /**
     * Column count used when the font is scaled up; below that threshold the count from the
     * service config applies.
     */
    private val columnDefault = 1  // one column

    private val binding: AdFeaturesLayoutBinding

    init {
        val oView = LayoutInflater.from(context).inflate(R.layout.costs_info_layout, this, false)
        addView(oView)
        // bind the inflated layout, failing on the first missing required view
        binding = run {
            // missingId is set before each lookup, so a null result makes the exception name
            // exactly that view; the TextView is checked but not kept.
            var missingId = 2131362225
            val featuresLayout = ViewBindings.findChildViewById<View>(oView, 2131362225) as AdDetailFeaturesLayout<*>?
            if (featuresLayout != null) {
                missingId = 2131362226
                if ((ViewBindings.findChildViewById<View>(oView, 2131362226) as TextView?) != null) {
                    missingId = 2131363141
                    val rowView = ViewBindings.findChildViewById<View>(oView, 2131363141)
                    if (rowView != null) {
                        return@run AdFeaturesLayoutBinding(
                            oView as LinearLayout,
                            featuresLayout,
                            CheckableRowBinding(rowView, 0),
                            1
                        )
                    }
                }
            }
            throw NullPointerException("Missing required view with ID: " + oView.resources.getResourceName(missingId))
        }
        setBackgroundColor(with(AppUtils) { context.getThemeAttrAccent() })
        with(binding.featuresLayout) {
            adapter = DetailRowAdapter(0)
            transformer = DetailTransformer(16)

            // a font scale of 1.3 or more falls back to a single column
            columns = if (with(AppUtils) { context.getConfiguration2() }.fontScale < 1.3) {
                // With a font scale of 1.15 this takes the configured count, while at 1.3 or 1.5
                // columnDefault gives one column. The scale is read only once, at construction, so
                // a later change in font scale does not update an existing view.
                ServiceLocator.getConfig().getColumns()
            } else columnDefault
        }
    }

    override fun hide() {
        // Hides only the checkable row inside the layout; the features layout itself stays
        // visible.
        binding.keyFeaturesView.root.visibility = View.GONE
    }

    /**
     * Shows the given cost features in the features layout, one row each.
     */
    fun setFeatures(features: List<Feature>) {
        binding.featuresLayout.setItems(features)
    }
}
