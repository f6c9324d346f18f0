package it.mivenia.android.ad.detail.feature.presentation

import app.search.ui.ListBaseAdapter
import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import it.mivenia.android.ad.detail.domain.model.Feature
import params.AuthenticationParams
import app.transform.ListTransform
import units.dpToPx
import kotlin.math.ceil
import kotlin.math.roundToInt

/**
 * This class represents a custom [LinearLayout] class used to
 * display a list of [Feature]'s key features.
 *
 * @param context   reference to context.
 * @param attrs     attribute set.
 * @constructor     Create a new instance.
 */
class AdDetailFeaturesLayout<V> @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs, 0) {

    init {
        orientation = VERTICAL
    }

    /**
     * You can set a specific number of items to visualize
     * in the view. If maxItems is < 0 (default), all items are displayed.
     */
    var maxItems: Int = -1

    /**
     * Set number of columns used to render this view.
     * By default number of columns is 1.
     */
    var columns: Int = 1

    /**
     * Adapter used to create the item views.
     */
    var adapter: ListBaseAdapter? = null

    /**
     * Transformer used to map a list of [Feature] to mapped values.
     */
    var transformer: ListTransform = AuthenticationParams()


    /**
     * Set items to display on view.
     */
    fun setItems(items: List<Feature>) {
        // maxItems is applied before conversion. A negative value keeps all items and 0 gives an
        // empty list. For example, maxItems 3 with 5 features converts only the first 3.
        val list = transformer.convert(
            if (maxItems >= 0) items.take(maxItems)
            else items
        )

        // With no adapter set, nothing is rendered and the current child views are left as they
        // are.
        adapter?.let { currentAdapter ->
            removeAllViews()

            // add items to the model.
            val adapterItems = currentAdapter.items
            // The adapter's own list is refilled in place, because rows and getView both read from
            // it.
            adapterItems.clear()
            adapterItems.addAll(list)

            // render one row layout per row, each holding up to [columns] views.
            var index = 0
            // rows is read after addAll, so it counts the new items.
            repeat(rows) {
                val rowLayout = LinearLayout(context)
                rowLayout.weightSum = columns.toFloat()
                repeat(columns) {
                    // A partial last row stops early. Because of weightSum, the views in that row
                    // still take 1/columns of the width each and do not stretch.
                    if (index >= adapterItems.size) return@repeat

                    val view = currentAdapter.getView(index, null, this)
                    val params = LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f).apply {
                        // Only views that do not start a row get the 8dp gap. index % columns == 0
                        // marks the first column.
                        if (columns > 1 && (index % columns != 0)) {
                            leftMargin = 8.dpToPx(view.context)
                        }
                    }

                    view.layoutParams = params
                    rowLayout.addView(view)
                    index++
                }
                addView(rowLayout)
            }
        }
    }

    /**
     * Get number of rows.
     */
    private val rows: Int
        get() {
            val itemsCount = adapter?.items?.size ?: 0
            // For example, 5 items in 2 columns gives ceil(2.5) = 3 rows, and 0 items gives 0
            // rows.
            return ceil(itemsCount.toFloat() / columns).roundToInt()
        }
}
