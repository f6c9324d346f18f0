/*
 * Lays out one horizontal row of an ad's features. setDetails first clears the row. It then sorts
 * the given DetailInfo items by their position in DetailInfo.cardList, drops types missing from
 * that list, keeps at most six and moves a Luxury item to the end. An ordinary item becomes a
 * one-line text view, with the type's icon as a compound drawable. A Luxury item becomes an
 * optional tinted icon view followed by a plain text view. The text appearance and spacing are
 * read from the styled attributes in init and shared by every item added later.
 */
package it.mivenia.android.ad.detail.summary.presentation

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.support.AppUtils
import it.mivenia.android.R
import it.mivenia.android.domain.ServiceLocator
import it.mivenia.android.widget.AppPlaceholderTextView
import kotlin.math.max
import app.utils2.AppUtils.getThemeAttrOutline
import app.search.ui.OverflowLinearLayout

class AdDetailInfoView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    OverflowLinearLayout(context, attrs, 0) {

    private var itemSpacing: Int = 0

    private val textAppearance: Int

    init {

        // Wrapping stays on at run time and is switched off only in the layout editor's preview.
        wrapEnabled = true
        if (isInEditMode) {
            wrapEnabled = false
        }

        // Default gap between items; the details_item_spacing attribute replaces it when present.
        itemSpacing = resources.getDimensionPixelSize(R.dimen.details_info_divider)

        if (isInEditMode) {
            addTextItem(DetailInfo(DetailInfo.Type.Rooms, "3+"), false)
            addTextItem(DetailInfo(DetailInfo.Type.Bathrooms, "2"), false)
            addTextItem(DetailInfo(DetailInfo.Type.Units, "2"), false)
            addTextItem(
                DetailInfo(DetailInfo.Type.Surface, "250 m\u00B2"),
                false
            )
            addLuxuryItem(
                DetailInfo(
                    DetailInfo.Type.Luxury,
                    "Lusso"
                )
            )
        }

        context.obtainStyledAttributes(attrs, R.styleable.adInfoContainer).apply {
            // Without a details_item_text_style attribute, the theme's textAppearanceSubhead style
            // is used.
            textAppearance = getResourceId(R.styleable.adInfoContainer_details_item_text_style,
                TypedValue().also { context.theme.resolveAttribute(R.attr.textAppearanceSubhead, it, true) }.resourceId)
            if (hasValue(R.styleable.adInfoContainer_details_item_spacing)) {
                itemSpacing =
                    getDimensionPixelSize(R.styleable.adInfoContainer_details_item_spacing, 0)
            }
            // The typed array is returned to the system here, after both values have been read
            // from it.
            recycle()
        }

        orientation = LinearLayout.HORIZONTAL
    }

    
    private fun addTextItem(item: DetailInfo, isLast: Boolean) {
        context.apply {
            val itemView = AppPlaceholderTextView(this)

            val accentTextColor = context.getThemeAttrOutline()

            itemView.apply {
                text = item.text
                gravity = Gravity.CENTER
                // Every item except the last gets itemSpacing as its end margin, so the row ends
                // without a trailing gap.
                layoutParams = LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT
                ).apply { if (!isLast) marginEnd = itemSpacing }

                setTextAppearance(this@AdDetailInfoView.textAppearance)
                setTextColor(accentTextColor)
                setLines(1)

                // An iconRes of 0 means the type has no icon, and the text is shown alone.
                if (item.type.iconRes != 0) {
                    compoundDrawablePadding =
                        resources.getDimensionPixelSize(R.dimen.drawablePadding)
                    AppUtils.setIconResourceWithDefaults(this, item.type.iconRes, accentTextColor)
                }
            }

            addView(itemView)
        }
    }

    
    private fun addLuxuryItem(item: DetailInfo) {
        if (item.type.iconRes != 0) {
            val iconView = ImageView(context)
            val iconColor = context.getThemeAttrOutline()
            iconView.layoutParams = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT
            ).apply {
                // The drawablePadding margin separates the luxury icon from its text, which is
                // added next as a separate child.
                marginEnd = context.resources.getDimensionPixelSize(R.dimen.drawablePadding)
                gravity = Gravity.CENTER
            }
            iconView.setImageResource(item.type.iconRes)
            iconView.setColorFilter(iconColor)
            addView(iconView)
        }

        // The luxury text is added even when there is no icon, and it gets no end margin.
        val textView = TextView(context)
        val textColor = context.getThemeAttrOutline()
        textView.text = item.text
        textView.gravity = Gravity.CENTER
        textView.setTextAppearance(textAppearance)
        textView.setTextColor(textColor)
        textView.setLines(1)
        addView(textView)
    }

    /**
     * It seeks for the multiple [data] available and then set them as item of this wrapper.
     *
     * @param data   card item details list.
     */
    fun setDetails(data: List<DetailInfo>) {

        if (childCount > 0) {
            removeAllViews()
        }

        // Fails when the provider has not been initialised yet.
        ServiceLocator.provider
        // Maximum number of features shown on the card.
        val maxVisibleItems = 6

        // Order and limit card features list.
        val orderedTags = DetailInfo.cardList

        // Example: [Bathrooms, Luxury, Rooms, Elevator] has cardList positions 9, 11, 7 and 12, so
        // it sorts to Rooms, Bathrooms, Luxury, Elevator. The sort is stable, so items of the same
        // type keep their input order. Filtering drops any type absent from cardList.
        val sortedDetails = data
            .sortedWith(compareBy<DetailInfo> { orderedTags.indexOf(it.type) })
            .filter { orderedTags.contains(it.type) }
            .take(max(0, maxVisibleItems))
            .run {
                /*
                 * Puts luxury item at end of the list
                 */
                val luxuryIndex = indexOfFirst { it.type == DetailInfo.Type.Luxury }
                // An indexOfFirst result of -1 means no Luxury item was found.
                val hasLuxuryItem = luxuryIndex > -1
                val luxuryIsLast = luxuryIndex == (size - 1)
                // With no Luxury item, or with one already at the end, the list is used as it is.
                if (!hasLuxuryItem || luxuryIsLast) {
                    return@run this
                }

                this.toMutableList().apply {
                    // removeAt returns the removed item, so it is appended in one step; in the
                    // example the list becomes Rooms, Bathrooms, Elevator, Luxury.
                    add(removeAt(luxuryIndex))
                }.toList()
            }

        // Start layout
        sortedDetails.forEachIndexed { index, detailInfo ->
            if (detailInfo.type == DetailInfo.Type.Luxury) {
                addLuxuryItem(detailInfo)
            } else {
                // After a Luxury item has been moved to the end, the text item before it is not
                // last, so it keeps its margin before the luxury icon.
                addTextItem(detailInfo, index == sortedDetails.size - 1)
            }
        }
    }
}
