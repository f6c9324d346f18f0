package app.filters

import java.util.Locale

/**
 * The input that a filter shows. Each constant is named after the row that it gives in the filter
 * list, in the order that the filter code switches on.
 */
enum class PickerType {
    RADIO_GROUPED,
    SINGLE_PICKER,
    DOUBLE_PICKER,
    MULTI_SELECTION,
    ACCORDION_SINGLE_SINGLE,
    ACCORDION_SINGLE_MULTI,
    CHECKBOX_GROUP,
    CHECKBOX,
    SINGLE_SELECTION_CHECKBOXES,
    HIDDEN,
    STEPPER,
    BUBBLE_SELECTOR,
    SWITCH,
    RADIO_TEXT_GROUP,
    TABS,
    COMPLEX;

    /** The picker type as the filter details name it: "single_picker", "accordion_single_multi"... */
    val key: String
        get() = name.lowercase(Locale.ROOT)
}
