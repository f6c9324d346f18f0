/*
 * Turns filter models into UI models. createRow maps a RowModel's type string to one row item and
 * builds child items for grouped types, with indexes counted inside the parent. createSection maps
 * a FilterDetail's type to the section or dialog state shown for it. Unknown row types give null
 * and unknown section types give EmptySection, so callers must handle both. Stepper and bubble
 * selector rows take their start selection from indexOfFirstSelected.
 */
package filterfactory

import detail.FilterDetail
import app.rows.RowModel
import app.model.AdvancedRow
import app.model.BubbleSelectorItem
import app.model.BubbleSelectorRow
import app.model.CheckboxRow
import app.model.CheckboxRowsGroup
import app.model.FilterRow
import app.model.GroupedCheckboxRow
import app.model.GroupedRadioRow
import app.model.RadioTextGroupRow
import app.model.RadioTextItem
import app.model.SeparatorRow
import app.model.SingleSelectionCheckboxesRow
import app.model.SpacerRow
import app.model.StatefulItem
import app.model.Stepper
import app.model.StepperItem
import app.model.SwitchRow
import app.model.TabGroup
import app.model.TabItem
import app.main.events.EmptySection
import app.main.events.ExpandableMultiSelectDialogState
import app.main.events.MultiSelectBottomSheetDialogState
import app.main.events.MultiSelectionSection
import app.main.events.MultiSelectorTabsSection
import app.main.events.NumericPickerDialog
import app.main.events.SimpleSection
import app.main.events.SingleSelectBottomSheetState
import filtersections.UiEvent
import it.mivenia.android.search.data.entity.Search

/**
 * Holds no state; every call builds new objects from its arguments alone.
 */
object RowFilterFactory {

    // Index of the first checked child, or -1 when none is checked.
    @JvmStatic
    fun indexOfFirstSelected(filter: RowModel): Int {
        // For children checked as false, true, true this returns 1, the first match; a stepper or
        // bubble row with no checked child starts with selection -1.
        return filter.children.indexOfFirst { it.checked }
    }

    // Unknown row types yield null; a row without its own enabled state takes it from the filter.
    @JvmStatic
    fun createRow(index: Int, filter: RowModel): StatefulItem? {
        // Row types are compared as exact lowercase strings. After the when, any built row whose
        // enabled is still null gets filter.hidden; a null result skips that step. The switch type
        // reads its state from the second child, so it needs at least two children or children[1]
        // throws.
        return when (filter.type) {
            // A missing type gives no row, the same as an unrecognised one.
            null -> null
            "rowspacer" ->
                SpacerRow(index, filter.rowProperties)
            "rowseparator" ->
                SeparatorRow(index, filter.valueText, filter.rowProperties)
            "rowcheckbox" ->
                CheckboxRow(index, filter.label, filter.checked, filter.rowProperties)
            "rowcheckboxes" ->
                CheckboxRowsGroup(
                    index,
                    filter.title,
                    filter.icon,
                    filter.children.mapIndexed { i, filter ->
                        CheckboxRow(i, filter.label, filter.checked, filter.rowProperties)
                    },
                    filter.rowProperties
                )
            "rowcheckbox_grouped" ->
                GroupedCheckboxRow(index, filter.label, filter.checked, filter.rowProperties)
            "rowradio_grouped" ->
                GroupedRadioRow(index, filter.label, filter.checked, filter.rowProperties)
            "rowswitch" ->
                SwitchRow(
                    index,
                    filter.icon,
                    filter.title,
                    filter.rowProperties,
                    filter.children[1].checked
                )
            "rowtabgroup" ->
                TabGroup(
                    index,
                    filter.title,
                    filter.icon,
                    filter.children.mapIndexed { i, filter ->
                        TabItem(i, null, null, filter.label, filter.checked, filter.rowProperties)
                    },
                    filter.rowProperties
                )
            "single_selection_rowcheckboxes" ->
                SingleSelectionCheckboxesRow(
                    index,
                    filter.title,
                    filter.icon,
                    filter.singleRow,
                    filter.children.mapIndexed { i, filter ->
                        CheckboxRow(i, filter.label, filter.checked, filter.rowProperties)
                    },
                    filter.rowProperties
                )
            "rowstepper" ->
                Stepper(
                    index,
                    filter.title,
                    filter.icon,
                    filter.children.mapIndexed { i, filter ->
                        StepperItem(i, filter.label, filter.rowProperties)
                    },
                    indexOfFirstSelected(filter),
                    filter.rowProperties
                )
            "rowbubbleselector" ->
                BubbleSelectorRow(
                    index,
                    filter.title,
                    filter.icon,
                    filter.children.mapIndexed { i, filter ->
                        BubbleSelectorItem(i, filter.label, filter.description, filter.rowProperties)
                    },
                    indexOfFirstSelected(filter),
                    filter.rowProperties
                )
            "rowadvanced" -> AdvancedRow(
                index,
                filter.opened,
                filter.textOpen,
                filter.textSelected,
                filter.textClose,
                filter.rowProperties
            )
            "rowradiotextgroup" -> RadioTextGroupRow(
                index, filter.title, filter.icon,
                filter.children.mapIndexed { i, f ->
                    RadioTextItem(i, f.icon, f.label, f.rowProperties, f.checked)
                },
                filter.rowProperties
            )
            "rowfilter" -> {
                // Unlike the checkbox and radio rows, this row passes filter.selected rather than
                // filter.checked, along with both label2 and label.
                FilterRow(
                    index,
                    filter.title, filter.icon, filter.label2, filter.label,
                    filter.selected,
                    filter.rowProperties
                )
            }
            else -> null
        }?.apply { enabled = enabled ?: filter.hidden }
    }

    /**
     * The three picker types give NumericPickerDialog whenever kind is "numeric", whatever flag
     * holds, and SimpleSection otherwise; for example, flag false with kind "numeric" still gives
     * the numeric dialog. Only the numeric picker, accordion, single-selection and checkbox-group
     * states receive the search, which may be null. The single-selection type casts options to
     * LinkedHashMap, so options of another type throw ClassCastException.
     */
    fun createSection(handler: FilterDetail, search: Search?): UiEvent =
        when (handler.type) {
            "tabs",
            "single_picker",
            "double_picker" ->
                if (handler.flag && handler.kind == "numeric" ||
                    handler.kind == "numeric"
                ) NumericPickerDialog(handler.options, search) else SimpleSection(handler.options)
            "multi_selection" ->
                MultiSelectionSection(handler.options)
            "rowfilter_multi_selector_with_tabs" ->
                MultiSelectorTabsSection(handler.options)
            "accordion_single_single",
            "accordion_single_multi" ->
                ExpandableMultiSelectDialogState(handler.options, search)
            "single_selection_checkboxes" ->
                SingleSelectBottomSheetState(handler.options as LinkedHashMap<*, Any?>, search)
            "checkbox_group" ->
                MultiSelectBottomSheetDialogState(handler.options, search)
            else -> EmptySection
        }
}
