/*
 * Toggle group of equal-width buttons, one per TabItem, with single selection. Assigning items
 * removes all buttons and creates new ones styled by tabStyle, each tagged with its TabItem so a
 * click can be mapped back to the model. A click either selects the tab and reports it, or, when
 * tab clicking is off, is undone so the buttons follow the items' checked flags.
 */
package it.mivenia.android.filters.presentation.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.core.view.children
import app.filters.widget.TabItemSelectionListener as TabClickListener
import app.model.TabItem
import app.resources.StyleableIds
import com.google.android.material.button.MaterialButton
import com.google.android.material.button.MaterialButtonToggleGroup

class FilterSegmentedToggleGroup @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : MaterialButtonToggleGroup(context, attrs, 2130969215),
    View.OnClickListener {

    private var onTabClickListener: TabClickListener? = null
    /**
     * Each button is added to the group before it is checked.
     */
    var items: List<TabItem> = listOf()
        set(value) {
            field = value
            removeAllViews()
            value.forEachIndexed { index, tabItem ->
                val child = MaterialButton(
                    context, null,
                    tabStyle
                ).apply {
                    text = tabItem.label
                    tabItem.iconResource?.let { setIconResource(it) }
                    tag = tabItem
                    setOnClickListener(this@FilterSegmentedToggleGroup)
                    layoutParams = LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f)
                }
                addView(child, index)
                if (tabItem.checked) {
                    child.isChecked = true
                }
            }
        }

    /**
     * Default style attribute for new buttons. init may switch it, and the choice only affects
     * buttons created by later items assignments.
     */
    private var tabStyle = 2130969854
    private var tabItemClickable = true

    /**
     * Reads the models' checked flags, not the buttons, so it can differ from what the group
     * shows.
     */
    val hasAtLeastOneItemSelected get() = items.firstOrNull { item -> item.checked } != null

    fun getHasDivider(): Boolean {
        return false
    }

    init {
        isSingleSelection = true
        orientation = HORIZONTAL
        context.obtainStyledAttributes(
            attrs,
            StyleableIds.FilterSegmentedToggleGroup,
            0, 0
        ).run {
            // Boolean attribute 0 picks between two button style attributes; when it is absent,
            // the default style is kept.
            tabStyle = if (getBoolean(
                    0,
                    false
                )
            ) {
                2130969844
            } else {
                2130969854
            }
            recycle()
        }
        layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    override fun onClick(v: View) {
        if (v.tag is TabItem) {
            if (tabItemClickable) {
                v as MaterialButton
                // Forces the clicked button to checked, so clicking the tab that is already
                // selected leaves it selected; then the tab's item is reported.
                v.isChecked = true
                onTabClickListener?.onSelectionChanged(v.tag as TabItem)
            } else {
                (v as MaterialButton).toggle()
                items.forEach {
                    if (it.checked) {
                        setChecked(it.position)
                    }
                }
            }
        }
    }

    fun setTabItemClickable(tabItemClickable: Boolean) {
        this.tabItemClickable = tabItemClickable
    }

    fun setOnTabClickListener(onTabClickListener: TabClickListener?) {
        this.onTabClickListener = onTabClickListener
    }

    /**
     * getOrNull ignores indexes that are out of range; check works through the child's id.
     */
    fun setChecked(index: Int) {
        children.toList().getOrNull(index)?.run {
            check(id)
        }
    }
}
