/*
 * Shows filter rows in a RecyclerView, building one widget per row class and wiring its input back
 * to this adapter. ListAdapter diffs each submitted list with FilterItemDiffCallback.
 * getItemViewType maps an item's class to a number, onCreateViewHolder builds the widget for that
 * number, and onBindViewHolder casts the widget back and copies the item's fields into it. The
 * numbers in these three methods must stay in step, because binding casts without checking and a
 * mismatch throws ClassCastException. Listeners created during binding receive the adapter stored
 * in the holder.
 */
package app.filters.ui

import ad.detail.action.PairEventHandler
import ad.detail.action.ViewEventHandler
import obnevan.ClickHandler2
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.RadioButton
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.callback.CallbackHandler
import app.filters.widget.BubbleSelectorView
import app.filters.widget.FilterValueView
import app.filters.widget.RadioGroupView
import app.filters.widget.StepperItemView
import app.filters.widget.SwitchItemView
import app.logging.AppLogger
import app.model.AdvancedRow
import app.model.BubbleSelectorRow
import app.model.CheckboxRow
import app.model.CheckboxRowsGroup
import app.model.FilterRow
import app.model.GroupedCheckboxRow
import app.model.GroupedRadioRow
import app.model.RadioTextGroupRow
import app.model.SingleSelectionCheckboxesRow
import app.model.Stepper
import app.model.StatefulItem
import app.model.SwitchRow
import app.model.TabGroup
import com.google.android.material.button.MaterialButton
import it.mivenia.android.filters.presentation.widget.FilterCheckboxGroupLayout
import it.mivenia.android.filters.presentation.widget.FilterSegmentedToggleGroup

/**
 * padding becomes the left and right padding, in pixels, of every created row view. The function
 * properties are public so listener objects holding this adapter can invoke them; for example,
 * FilterEventForwarder passes the item and its new checked state to onItemToggled.
 */
class FiltersAdapter2(
    val padding: Int,
    val onRowAction: (Any?) -> Unit,
    val onItemToggled: (Any?, Any?) -> Unit,
    val onTextAction: (Any?) -> Unit,
    val onValueClick: (Any?, Any?) -> Unit,
    val onStepperChange: (Any?, Any?) -> Unit,
    val onSelectionChange: (Any?, Any?) -> Unit,
    val onTabChange: (Any?) -> Unit
) : ListAdapter<StatefulItem, RecyclerView.ViewHolder>(
    FilterItemDiffCallback
) {

    /**
     * The is-checks run top to bottom, so a class matching two of them takes the earlier number.
     * Example: a Stepper yields 3, and onCreateViewHolder then builds a StepperItemView. Any
     * unlisted class yields -1, for which no view can be created.
     */
    override fun getItemViewType(position: Int): Int {
        return when (getItem(position)) {
            is FilterRow -> 0
            is CheckboxRow -> 1
            is CheckboxRowsGroup -> 2
            is Stepper -> 3
            is AdvancedRow -> 4
            is GroupedCheckboxRow -> 5
            is SingleSelectionCheckboxesRow -> 6
            is GroupedRadioRow -> 7
            is BubbleSelectorRow -> 8
            is SwitchRow -> 9
            is RadioTextGroupRow -> 10
            is TabGroup -> 11
            else -> -1
        }
    }

    /**
     * Every branch casts itemView to the class onCreateViewHolder built for the same item class;
     * views are recycled, so each branch rewrites the fields it handles over whatever an earlier
     * item left.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewHolder = holder as FilterViewHolder
        val item = getItem(position)
        // This is the adapter passed in onCreateViewHolder, that is, this instance; the listeners
        // built below receive it.
        val adapter = viewHolder.adapter
        val itemView = viewHolder.view

        when (item) {
            is FilterRow -> {
                val filterRowView = itemView as FilterValueView

                filterRowView.id = R.id.filtersContentId

                filterRowView.setTitle(item.title)

                filterRowView.setFirstValue(item.firstValue)
                filterRowView.setSecondValue(item.secondValue)

                // With a null icon nothing is set, so a recycled view keeps the icon it already
                // displays; the same holds in every branch below.
                item.icon?.let {
                    filterRowView.setIcon(it)
                }

                // A new handler is built on each bind with the current item, so it never holds an
                // item that was bound earlier to this recycled view.
                filterRowView.setOnClickListener(ClickHandler2(21, adapter, item))
                filterRowView.valueSelected = item.valueSelected

                FilterViewHolder.bindCommon(filterRowView, item)
            }

            is CheckboxRow -> {
                val checkbox = itemView as CheckBox

                // The old listener is removed before isChecked is written, because CheckBox
                // notifies its listener when the checked state changes; otherwise binding would
                // report a change, against the previous item, that the user never made.
                checkbox.setOnCheckedChangeListener(null)
                checkbox.text = item.title
                checkbox.isChecked = item.checked
                // kind 1 here and kind 0 for GroupedCheckboxRow are the only difference between
                // the two checkbox bindings.
                checkbox.setOnCheckedChangeListener(
                    CheckboxCheckedListener(
                        adapter = adapter,
                        item = item,
                        kind = 1
                    )
                )
            }

            is CheckboxRowsGroup -> {
                val checkboxGroupLayout = itemView as FilterCheckboxGroupLayout

                // Clearing the listener first keeps any notifications fired while the title and
                // checkbox list are replaced from reaching a forwarder left by a previous bind.
                checkboxGroupLayout.setOnCheckboxChangedListener(null)
                checkboxGroupLayout.setTitle(item.title)

                item.icon?.let {
                    checkboxGroupLayout.setIcon(it)
                }

                checkboxGroupLayout.checkboxList = item.checkboxList
                checkboxGroupLayout.setOnCheckboxChangedListener(
                    FilterEventForwarder(
                        adapter = adapter,
                        kind = 2
                    )
                )

                FilterViewHolder.bindCommon(checkboxGroupLayout, item)
            }

            is SingleSelectionCheckboxesRow -> {
                val checkboxGroupLayout = itemView as FilterCheckboxGroupLayout

                checkboxGroupLayout.setOnCheckboxChangedListener(null)
                checkboxGroupLayout.setTitle(item.title)

                item.icon?.let {
                    checkboxGroupLayout.setIcon(it)
                }

                // Unlike CheckboxRowsGroup, this row also passes singleRow; single selection
                // itself was switched on when the view was created for type 6.
                checkboxGroupLayout.setSingleRow(item.singleRow)
                checkboxGroupLayout.checkboxList = item.checkboxList
                checkboxGroupLayout.setOnCheckboxChangedListener(
                    FilterEventForwarder(
                        adapter = adapter,
                        kind = 0
                    )
                )

                FilterViewHolder.bindCommon(checkboxGroupLayout, item)
            }

            is Stepper -> {
                val stepperView = itemView as StepperItemView

                stepperView.setOnStepperItemSelectedListener(null)
                stepperView.setTitle(item.title)

                item.icon?.let {
                    stepperView.setIcon(it)
                }

                stepperView.items = item.values
                // The index is applied after items is assigned, so it is read against the new
                // values rather than those of the previously bound stepper.
                stepperView.setCurrentIndex(item.selectedIndex)
                // Each CallbackHandler gets the adapter and the item being bound, plus a distinct
                // kind per row class: 22 here, 23 for switches and 21 for radio groups.
                stepperView.setOnStepperItemSelectedListener(
                    CallbackHandler(
                        kind = 22,
                        target = adapter,
                        argument = item
                    )
                )

                FilterViewHolder.bindCommon(stepperView, item)
            }

            is AdvancedRow -> {
                // requireViewById throws IllegalArgumentException if the inflated
                // item_advanced_button layout has no view with this id, instead of returning null.
                val button = ViewCompat.requireViewById<MaterialButton>(itemView, R.id.materialButton)

                button.setOnClickListener(ClickHandler2(20, adapter, item))
                // secondaryText wins whenever showSecondary is true; otherwise primaryText is
                // used, falling back to fallbackText when it is null or empty. Example:
                // showSecondary false with primaryText "" shows fallbackText.
                button.text = if (item.showSecondary) {
                    item.secondaryText
                } else {
                    val primary = item.primaryText

                    if (primary.isNullOrEmpty()) {
                        item.fallbackText
                    } else {
                        primary
                    }
                }
            }

            is GroupedCheckboxRow -> {
                val checkbox = itemView as CheckBox

                checkbox.setOnCheckedChangeListener(null)
                checkbox.text = item.title
                checkbox.isChecked = item.checked
                checkbox.setOnCheckedChangeListener(
                    CheckboxCheckedListener(
                        adapter = adapter,
                        item = item,
                        kind = 0
                    )
                )
            }

            is GroupedRadioRow -> {
                val radioButton = itemView as RadioButton

                // Only text and checked state are copied; no listener is set on this radio button
                // here.
                radioButton.text = item.text
                radioButton.isChecked = item.checked
            }

            is BubbleSelectorRow -> {
                val bubbleSelectorView = itemView as BubbleSelectorView
                bubbleSelectorView.setOnBubbleSelectorFilterChangeListener(null)
                bubbleSelectorView.setTitle(item.title)

                item.icon?.let {
                    bubbleSelectorView.setIcon(it)
                }

                // As with the stepper, the values are set before the selection that refers to
                // them.
                bubbleSelectorView.setItems(item.values)
                bubbleSelectorView.setCurrentSelection(item.currentSelection)
                bubbleSelectorView.setOnBubbleSelectorFilterChangeListener(
                    FilterEventForwarder(
                        adapter = adapter,
                        kind = 1
                    )
                )

                FilterViewHolder.bindCommon(bubbleSelectorView, item)
            }

            is SwitchRow -> {
                val switchView = itemView as SwitchItemView

                // Cleared before checked is written, for the same reason as the checkboxes: the
                // bind-time state should not be reported as a user toggle.
                switchView.setOnSwitchCheckedChangedListener(null)

                item.icon?.let {
                    switchView.setIcon(it)
                }

                switchView.setTitle(item.title)
                switchView.checked = item.checked
                switchView.setOnSwitchCheckedChangedListener(
                    CallbackHandler(
                        kind = 23,
                        target = adapter,
                        argument = item
                    )
                )

                FilterViewHolder.bindCommon(switchView, item)
            }

            is RadioTextGroupRow -> {
                val radioGroupView = itemView as RadioGroupView
                radioGroupView.setOnRadioGroupCheckedChangeListener(null)
                radioGroupView.setTitle(item.title)

                item.icon?.let {
                    radioGroupView.setIcon(it)
                }

                radioGroupView.items = item.values
                radioGroupView.setOnRadioGroupCheckedChangeListener(
                    CallbackHandler(
                        kind = 21,
                        target = adapter,
                        argument = item
                    )
                )

                FilterViewHolder.bindCommon(radioGroupView, item)
            }

            is TabGroup -> {
                // The tab group row is only supported at the top of the list
                if (position == 0) {
                    val toggleGroup = itemView as FilterSegmentedToggleGroup
                    // The previous forwarder is detached before items change, and the new one is
                    // attached only afterwards.
                    toggleGroup.setOnTabClickListener(null)
                    toggleGroup.items = item.values
                    toggleGroup.setOnTabClickListener(
                        FilterEventForwarder(
                            adapter = adapter,
                            kind = 3
                        )
                    )
                    FilterViewHolder.bindCommon(toggleGroup, item)
                } else {
                    // At any other position the view keeps whatever an earlier bind left in it,
                    // and only this warning is produced.
                    AppLogger.warn("FiltersAdapter", "Filter row of type ROW_TYPE_TAB_GROUP is allowed only as first element in the list!")
                }
            }
        }
    }

    // on create items view
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val context = parent.context
        val inflater = LayoutInflater.from(context)
        // Each branch must produce the class that onBindViewHolder casts to for the same number:
        // custom widgets are built in code, while the plain checkbox, grouped checkbox, radio
        // button and advanced button come from XML layouts.
        val view = when (viewType) {
            0 -> FilterValueView(context)

            // attachToRoot is false because RecyclerView attaches the row itself; parent is still
            // passed so that the layout's root layout params are resolved against it.
            1 -> inflater.inflate(
                R.layout.item_checkbox,
                parent,
                false
            )

            // Types 2 and 6 share FilterCheckboxGroupLayout with a column count read from
            // resources, which can differ by configuration; type 6 also turns on single selection.
            2 -> FilterCheckboxGroupLayout(context).apply {
                setColumnCount(context.resources.getInteger(R.integer.checkbox_group_count))
            }

            3 -> StepperItemView(context)

            4 -> inflater.inflate(
                R.layout.item_advanced_button,
                parent,
                false
            )

            5 -> inflater.inflate(
                R.layout.item_grouped_checkbox,
                parent,
                false
            )

            6 -> FilterCheckboxGroupLayout(context).apply {
                setColumnCount(context.resources.getInteger(R.integer.checkbox_group_count))
                setSingleSelection(true)
            }

            7 -> inflater.inflate(
                R.layout.item_radio_button,
                parent,
                false
            )

            8 -> BubbleSelectorView(context)

            9 -> SwitchItemView(context)

            10 -> RadioGroupView(context)

            11 -> FilterSegmentedToggleGroup(context)

            12 -> inflater.inflate(
                R.layout.item_tabs,
                parent,
                false
            )

            else -> null
        }

        // Only the horizontal padding is replaced: left and right take the adapter's padding,
        // while top and bottom keep what the view or its layout set. Example: padding 24 on a view
        // with top 8 and bottom 12 gives 24, 8, 24, 12.
        view?.let {
            val vPaddingTop = it.paddingTop
            val vPaddingBottom = it.paddingBottom
            it.setPadding(padding, vPaddingTop, padding, vPaddingBottom)
        }

        // For an unmapped type such as -1, view is null, so requireNotNull throws
        // IllegalArgumentException here rather than returning a holder.
        return FilterViewHolder(
            adapter = this,
            view = requireNotNull(view)
        )
    }
}
