package filter

/**
 * The names under which the filter state switches on a setting's [Setting.inputType]: each one is
 * the [PickerType] of the rows and details that give that input (FiltersRuntimeEnvironment's
 * filterRows and getFilterDetail), so the state reads and writes a setting's values as its row
 * shows them.
 */
object InputType {
    /** Two bounds, each under its own key: the double picker. */
    @JvmField val RANGE = PickerType.DOUBLE_PICKER

    /** One key per element, "1" when checked: the checkbox group. */
    @JvmField val KEYWORD = PickerType.CHECKBOX_GROUP

    /** One JSON value built from the setting's mapping. */
    @JvmField val COMPLEX = PickerType.COMPLEX

    /** A category filter whose group picks one child. */
    @JvmField val VALUES = PickerType.ACCORDION_SINGLE_SINGLE

    /** A category filter whose children are written key by key. */
    @JvmField val LINKED_DATA_SELECTOR = PickerType.ACCORDION_SINGLE_MULTI

    /** Comma-separated element ids chosen in the multi-selection picker. */
    @JvmField val MULTI_VALUE = PickerType.MULTI_SELECTION

    /** Comma-separated element ids toggled row by row. */
    @JvmField val TEXT = PickerType.CHECKBOX

    /** A switch row. */
    @JvmField val SWITCH = PickerType.SWITCH

    /** One element id chosen in a picker detail. */
    @JvmField val SEND_KEY = PickerType.SINGLE_PICKER

    /** One element id chosen in a tabbed detail. */
    @JvmField val SHORTCUT = PickerType.TABS

    /** One element id chosen among grouped radio rows. */
    @JvmField val BOOLEAN = PickerType.RADIO_GROUPED

    /** One element id chosen among single-selection checkbox rows. */
    @JvmField val CHALET_TYPE = PickerType.SINGLE_SELECTION_CHECKBOXES

    /** One element id chosen with the stepper. */
    @JvmField val CALENDAR = PickerType.STEPPER

    /** One element id chosen in the bubble selector. */
    @JvmField val MACRO_CATEGORY = PickerType.BUBBLE_SELECTOR

    /** One element id chosen in the radio text group. */
    @JvmField val ROOM_EXCHANGE = PickerType.RADIO_TEXT_GROUP
}
