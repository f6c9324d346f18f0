/*
 * Feeds a grouped RecyclerView with key feature groups and a tags section. Each group holder wraps
 * a view that must contain a label TextView and an items LinearLayout, plus the value iconsEnabled
 * had when the holder was created. iconsEnabled must therefore be set before holders are built.
 * Binding a group clears its container and adds one AdDetailRowItem per KeyFeature. The tags
 * holder hosts an AdDetailFeaturesTagsView, and its overflow layout receives the tags list
 * whenever that list is non-null.
 */
package ad.detail.row

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import binding.MultiViewBinding
import com.google.android.gms.internal.measurement.w0_2
import icons.resolveIcon
import it.mivenia.android.R
import it.mivenia.android.ad.detail.domain.model.KeyFeature
import it.mivenia.android.ad.detail.domain.model.KeyFeaturesGroup
import it.mivenia.android.ad.detail.feature.presentation.AdDetailFeaturesTagsView
import it.mivenia.android.ad.detail.feature.presentation.AdDetailRowItem
import it.mivenia.android.widget.OverFlowLayout
import ui.recycler.GroupedListAdapter
import viewbindings.ViewBindingUtils

class KeyFeaturesAdapter : GroupedListAdapter() {

    @JvmField
    var iconsEnabled: Boolean = false

    override fun onCreateGroupHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val view = w0_2.h(parent, R.layout.cell_row_group, parent, false)
        // id of the required child reported when it is missing
        var missingId = 2131362513
        val labelView = ViewBindingUtils.findChildViewById(view, 2131362513) as TextView?
        if (labelView != null) {
            // missingId is moved forward before each lookup, so the exception below names the
            // first required child that was not found.
            missingId = 2131362600
            val itemsLayout = ViewBindingUtils.findChildViewById(view, 2131362600) as LinearLayout?
            if (itemsLayout != null) {
                return KeyFeaturesHolder(
                    MultiViewBinding(view as LinearLayout, labelView, itemsLayout, 17),
                    iconsEnabled
                )
            }
        }
        throw NullPointerException(
            "Missing required view with ID: " + view.resources.getResourceName(missingId)
        )
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val vh = holder as KeyFeaturesHolder
        val keyFeaturesGroup = groups[position] as KeyFeaturesGroup
        // Old rows are removed first because a recycled holder still holds the rows of the group
        // it showed before.
        with(vh.binding) {
            (secondaryView as LinearLayout).removeAllViews()
            (primaryView as TextView).apply {
                // The group label is visible only when icons are enabled; a null label falls back
                // to the text_tab_caratteristiche string.
                if (vh.showIcons) {
                    visibility = View.VISIBLE
                    text = keyFeaturesGroup.label
                        ?: (secondaryView as LinearLayout).context.getString(R.string.text_tab_caratteristiche)
                } else {
                    visibility = View.GONE
                }
            }

            keyFeaturesGroup.items.forEach { keyFeature ->
                val keyFeatureItem = prepareKeyFeatureItem((primaryView as TextView).context, keyFeature, vh.showIcons)
                (secondaryView as LinearLayout).addView(keyFeatureItem)
            }
        }
    }

    /**
     * Icons are resolved only when they are shown; otherwise the row is bound with a null icon.
     */
    private fun prepareKeyFeatureItem(
        context: Context,
        keyFeature: KeyFeature,
        showIcons: Boolean
    ): AdDetailRowItem {
        return AdDetailRowItem(context).apply {
            bindDetails(
                keyFeature.label,
                if (showIcons) keyFeature.icon.resolveIcon() else null,
                keyFeature.value
            )
        }
    }

    override fun onCreateTagsHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        return FeaturesTagsHolder(
            AdDetailFeaturesTagsView(parent.context).apply {
                layoutParams = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
                )
                val paddingBottom =
                    parent.resources.getDimensionPixelSize(R.dimen.keyFeaturesTagsPaddingBottom)
                val paddingTop =
                    parent.resources.getDimensionPixelSize(R.dimen.keyFeaturesTagsPaddingTop)
                // Only top and bottom padding come from resources; left and right keep the view's
                // current values.
                setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom)
                (binding.overflowLayout as OverFlowLayout).maxItems = -1
            }
        )
    }

    override fun onBindTags(holder: RecyclerView.ViewHolder) {
        val vh = holder as FeaturesTagsHolder

        // A null tags list leaves the overflow layout as it was, and the second argument passed to
        // it is always an empty list.
        @Suppress("UNCHECKED_CAST")
        (tags as List<Nothing>?)?.let { tagVos ->
            (vh.view.binding.overflowLayout as OverFlowLayout).showItems(tagVos, emptyList())
        }
    }
}
