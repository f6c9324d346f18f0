package picker

/**
 * An entry of a numeric picker's list, or a value the user typed: its value [id][PickerElement.id]
 * and its [label][PickerElement.label], a picker's choice.
 */
typealias Candidate = it.mivenia.android.widget.picker.model.PickerElement
