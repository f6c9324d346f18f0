/*
 * Turns feature data into list rows, with the layout fixed by viewType at construction, and builds
 * a new view on every call. Generic and extended rows render a DetailRow through AdDetailRowItem.
 * The group type wraps a list of Feature in an ExpandableTableLayout fed by a nested
 * DetailRowAdapter of the feature type, turning each feature's bold and color options into
 * MapOptions on the way. Any other type shows a SearchParams subtitle in a collapsible
 * ReadAllRowView inside a TableRow.
 */
package ad.detail.row

import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.TableRow
import android.widget.TextView
import androidx.core.view.updatePadding
import app.logging.AppLogger
import app.search.ui.ListBaseAdapter
import app.search.ui.SearchParams
import app.ui.anim.MapOptions
import ad.detail.ui.DetailRow
import formatting.formatText
import it.mivenia.android.R
import it.mivenia.android.ad.detail.domain.model.Feature
import it.mivenia.android.ad.detail.feature.presentation.AdDetailRowItem
import it.mivenia.android.widget.ExpandableTableLayout
import textutils.isNotNullOrEmpty

class FeatureRowAdapter(
    @JvmField val viewType: Int
) : ListBaseAdapter() {

    internal companion object {
        internal const val VIEW_TYPE_GENERIC = 0
        internal const val VIEW_TYPE_EXTENDED_FEATURE = 1
        internal const val VIEW_TYPE_FEATURE_GROUP = 2
    }

    final override fun getItemId(position: Int) = 0L

    override fun getView(
        position: Int,
        convertView: View?,
        parent: ViewGroup
    ): View {
        return when (viewType) {
            VIEW_TYPE_GENERIC -> {
                (items[position] as DetailRow?)?.let { vo ->
                    val isLast = position == items.size - 1

                    AdDetailRowItem(parent.context).apply {
                        val icon = vo.icon
                        // A positive icon resource switches the row to label-plus-drawable mode:
                        // the layoutView TextView shows the icon at its start and the value is not
                        // bound. A null or non-positive icon binds the label and value with no
                        // icon.
                        if (icon != null && icon > 0) {
                            setLabel(vo.label)
                            (binding.layoutView as TextView).apply {
                                visibility = View.VISIBLE
                                setCompoundDrawablesWithIntrinsicBounds(
                                    icon,
                                    0,
                                    0,
                                    0
                                )
                            }
                        } else {
                            bindDetails(vo.label, null, vo.value)
                        }

                        if (isLast) {
                            updatePadding(bottom = 0)
                        }
                    }
                } ?: View(parent.context)
            }
            VIEW_TYPE_EXTENDED_FEATURE -> {
                (items[position] as DetailRow?)?.let { vo ->
                    AdDetailRowItem(parent.context).apply {
                        // Extended rows set the icon size from resources before binding, and
                        // unlike generic rows they keep their bottom padding on the last item.
                        setIconSize(resources.getDimensionPixelSize(R.dimen.rowItemIconSize))
                        val label = vo.label
                        val value = vo.value
                        bindDetails(label, vo.icon, value)
                    }
                } ?:  View(parent.context)
            }
            VIEW_TYPE_FEATURE_GROUP -> {
                val view = ExpandableTableLayout<SearchParams>(parent.context)

                @Suppress("UNCHECKED_CAST")
                val group = items[position] as List<Feature>
                group.apply {
                    view.adapter = DetailRowAdapter(DetailRowAdapter.VIEW_TYPE_FEATURE)
                    val mapOpts = this.map {
                        // Features without options get null styling. Otherwise both fields start
                        // at 0, which applyTextStyle treats as unset, so only the options present
                        // override them; for example bold=1 with color=FF0000 gives the bold
                        // typeface attribute and the parsed color #FF0000.
                        val options = if (it.options.isEmpty()) null else {
                            val variant = MapOptions()
                            variant.typefaceAttr = 0
                            variant.textColor = 0

                            it.options.forEach { opt ->
                                when (opt.label.lowercase()) {
                                    "bold" -> {
                                        // Only the exact string 1 turns bold on; any other value
                                        // leaves the typeface attribute at 0.
                                        val isBold = opt.value == "1"
                                        if (isBold)
                                            variant.typefaceAttr = R.attr.textStyleBold
                                    }
                                    "color" -> {
                                        // A value that Color.parseColor rejects is logged and
                                        // skipped, so textColor stays 0 and the row keeps its
                                        // default color.
                                        try {
                                            val colorValue = Color.parseColor("#" + opt.value)
                                            variant.textColor = colorValue
                                        } catch (iae: IllegalArgumentException) {
                                            AppLogger.e("SalesAdapter", "error retrieving color %s", null, opt.value)
                                        }
                                    }
                                }
                            }

                            variant
                        }

                        SearchParams(it.label, it.value, null, options)
                    }
                    view.setItems(mapOpts)
                }

                view
            }
            else -> {
                val vo = items[position] as SearchParams
                TableRow(parent.context).apply {

                    var weightSum = 0
                    // With an empty subtitle the row has no child and a weight sum of 0. Otherwise
                    // its single child takes weight 1 out of 1, filling the row width, and shows
                    // at most four lines until read-all is pressed.
                    if (isNotNullOrEmpty(vo.subtitle)) {
                        val item = ReadAllRowView(parent.context).apply {
                            layoutParams = TableRow.LayoutParams(0, TableRow.LayoutParams.MATCH_PARENT, 1f)
                            setMaxLines(4)
                            setText(formatText(vo.subtitle))
                        }

                        addView(item)
                        weightSum = 1
                    }

                    setWeightSum(weightSum.toFloat())
                }
            }
        }
    }
}
