/*
 * Implements one View.OnLayoutChangeListener whose behaviour is picked by an integer kind, with
 * target holding the object the chosen branch casts to and acts on. Most branches remove the
 * listener from the view on their first call, so they run once after the first layout; kind 4
 * stays registered and runs on every layout. Kinds 1, 2 and 5 size or place one view from the
 * measurements of another, kind 3 shows the home page, and the else branch copies a child height
 * into a FilterCheckboxGroupLayout.
 */
package app.ui.layout

import android.graphics.Rect
import android.view.View
import androidx.constraintlayout.widget.Guideline
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import app.filters.ui.MultiSelectDialogFragment
import app.filters.widget.ColumnGridLayout
import app.homepage.HomePageFragment
import app.search.CheckboxGroupBottomSheet
import com.google.android.material.bottomappbar.BottomAppBar
import it.mivenia.android.MainActivity
import it.mivenia.android.ad.detail.feature.presentation.AdDetailRowItem
import it.mivenia.android.filters.presentation.widget.AnyValueCheckboxButton
import it.mivenia.android.filters.presentation.widget.FilterCheckboxGroupLayout
import items.SheetItemHolder
import sheet.SheetContentHolder

/**
 * Each branch casts target to the type it expects, so a kind paired with the wrong target throws
 * ClassCastException.
 */
class SwitchingLayoutChangeListener(val target: Any, val kind: Int) : View.OnLayoutChangeListener {

    /** Kind 1: places the guideline of [item] once its label is laid out. */
    constructor(item: AdDetailRowItem) : this(item, 1)

    /**
     * Only view is read; the new and old bounds are not used, and sizes come from the view or the
     * target.
     */
    override fun onLayoutChange(view: View, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
        when (kind) {
            0 -> {
                // Target: BottomAppBar.Behavior
                target as BottomAppBar.Behavior
                throw NullPointerException()
            }
            1 -> {
                // Target: AdDetailRowItem
                // Adds a guideline at the height of the laid-out view
                val divider = view
                // Removing the listener first means later layouts, including the one caused by
                // adding the guideline, do not add another guideline.
                divider.removeOnLayoutChangeListener(this)
                val item = target as AdDetailRowItem

                // A generated id is needed because ConstraintSet connects views by id; despite its
                // name, guidelineId holds the Guideline itself.
                val guidelineId = Guideline(item.context).apply {
                    id = View.generateViewId()
                }.also {
                    val lp = ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.WRAP_CONTENT, ConstraintLayout.LayoutParams.WRAP_CONTENT).apply {
                        orientation = ConstraintLayout.LayoutParams.HORIZONTAL
                    }
                    it.layoutParams = lp
                    // The horizontal guideline sits the divider's height below the top of item, so
                    // a divider 48 px tall puts it 48 px down.
                    it.setGuidelineBegin(divider.height)
                    item.addView(it)
                }

                // Joining both the top and the bottom of layoutView to the zero-height guideline
                // centres it vertically on that line.
                ConstraintSet().apply {
                    clone(item)
                    connect(item.binding.layoutView.id, ConstraintSet.TOP, guidelineId.id, ConstraintSet.TOP)
                    connect(item.binding.layoutView.id, ConstraintSet.BOTTOM, guidelineId.id, ConstraintSet.BOTTOM)
                    applyTo(item)
                }
            }
            2 -> {
                // Target: CheckboxGroupBottomSheet
                // Matches the "select all" button height to the checkbox rows
                view.removeOnLayoutChangeListener(this)
                val checkLayout = view as FilterCheckboxGroupLayout
                // The measured height of one checkbox row becomes the height of the select-all
                // button.
                val h = checkLayout.childHeight
                val sheet = target as CheckboxGroupBottomSheet

                val padding = sheet.binding.checkboxGroup.multiSelectAll as AnyValueCheckboxButton
                padding.layoutParams.height = h
                // Assigning layoutParams back to the view requests a new layout, which the height
                // change alone would not do.
                padding.layoutParams = padding.layoutParams
            }
            3 -> {
                // Target: MainActivity
                // Shows the home page fragment once the view is laid out
                view.removeOnLayoutChangeListener(this)
                val home = HomePageFragment()
                val activity = target as MainActivity

                MainActivity.showFragment(activity, home, "HomePageFragment", 12)
                // The options menu is rebuilt so that it matches the newly shown fragment.
                activity.invalidateOptionsMenu()
            }
            4 -> {
                // Target: SheetItemHolder
                // Keeps the background delegate's bounds in step with the visible sheet view
                val holder: SheetContentHolder = target as SheetItemHolder
                // This branch stays registered, and it does nothing while the sheet is not visible
                // or has no background delegate.
                val container = holder.sheetView
                if (container.visibility == View.VISIBLE) {
                    val bg = holder.backgroundDelegate
                    if (bg != null) {
                        // getDrawingRect gives the container's visible rectangle in its own
                        // coordinates, including its scroll offset.
                        val bounds = Rect().also { container.getDrawingRect(it) }
                        bg.setBounds(bounds)
                        bg.updateAnchor(container, null)
                    }
                }
            }
            5 -> {
                // Target: MultiSelectDialogFragment
                // Matches the "select all" button height to the checkbox rows
                view.removeOnLayoutChangeListener(this)
                val red = view as FilterCheckboxGroupLayout
                val height = red.childHeight
                val fragment = target as MultiSelectDialogFragment

                val button = fragment.binding.checkboxGroup.multiSelectAll as AnyValueCheckboxButton
                val lp = button.layoutParams
                lp.height = height
                // Setting the same params object again makes the new height take effect through a
                // fresh layout.
                button.layoutParams = lp
            }
            else -> {
                // Target: FilterCheckboxGroupLayout
                view.removeOnLayoutChangeListener(this)
                // Update child height
                val layout = target as FilterCheckboxGroupLayout
                val container = layout.containerView
                // A ColumnGridLayout container supplies its row height and any other container
                // supplies its full height; a null containerView throws here.
                val h = (container as? ColumnGridLayout)?.childHeight ?: container!!.height
                layout.childHeight = h
            }
        }
    }
}
