package picker

/**
 * One picker of a picker dialog as the dialog reads it (Java reads the fields): its [items] and
 * the [selected] one, if any.
 */
class PickerSide(
    @JvmField val items: List<ChoiceItem>,
    @JvmField val selected: ChoiceItem?,
)
