/*
 * Shows an ad's cost detail features as rows in a vertical panel with the theme's accent color as
 * background. The constructor inflates ad_features_layout into itself, binds its required views by
 * hand, and then gives the features layout an AdRowAdapter and a GroupCostsTransformer. After
 * that, callers pass items through setFeatures, and hide (from Hideable) collapses the checkable
 * row.
 */
package it.mivenia.android.ad.detail.costs

import ad.detail.presenter2.Hideable
import ad.detail.row.AdRowAdapter
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import app.utils2.AppUtils
import androidx.viewbinding.ViewBindings
import grouping.GroupCostsTransformer
import homepage.AdFeaturesLayoutBinding
import homepage.CheckableRowBinding
import it.mivenia.android.ad.detail.domain.model.Feature
import it.mivenia.android.ad.detail.feature.presentation.AdDetailFeaturesLayout

class CostsDetailsView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null
) : LinearLayout(context, attrs), Hideable {

    private val binding: AdFeaturesLayoutBinding

    init {
        // Inflated with attachToRoot false and then added explicitly, so oView is the layout's own
        // root, which the binding later casts to LinearLayout.
        val oView = LayoutInflater.from(context).inflate(R.layout.ad_features_layout, this, false)
        addView(oView)
        // bind the inflated layout, failing on the first missing required view
        binding = run {
            // missingId is set before each lookup, so when a lookup returns null the exception
            // names exactly that view. The TextView is only checked for presence and is not kept
            // in the binding.
            var missingId = 2131362222
            val featuresLayout = ViewBindings.findChildViewById<View>(oView, 2131362222) as AdDetailFeaturesLayout<*>?
            if (featuresLayout != null) {
                missingId = 2131362223
                if ((ViewBindings.findChildViewById<View>(oView, 2131362223) as TextView?) != null) {
                    missingId = 2131363141
                    val rowView = ViewBindings.findChildViewById<View>(oView, 2131363141)
                    if (rowView != null) {
                        return@run AdFeaturesLayoutBinding(
                            oView as LinearLayout,
                            featuresLayout,
                            CheckableRowBinding(rowView, 0),
                            0
                        )
                    }
                }
            }
            // Reached only when one of the three lookups fails; the message gives the resource
            // name of the missing view.
            throw NullPointerException("Missing required view with ID: " + oView.resources.getResourceName(missingId))
        }
        setBackgroundColor(with(AppUtils) { context.getThemeAttrAccent() })
        with(binding.featuresLayout) {
            // Adapter and transformer are set once here, before any setFeatures call supplies
            // items.
            adapter = AdRowAdapter(0)
            transformer = GroupCostsTransformer(2)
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
