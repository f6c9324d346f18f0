package picker

/**
 * A choice of a picker, its key and the label shown for it: the same class as
 * [it.mivenia.android.widget.picker.model.PickerElement].
 */
typealias ChoiceItem = it.mivenia.android.widget.picker.model.PickerElement
