package choice

/** A choice of a picker, its key and the label shown for it. */
typealias ChoiceItem = it.mivenia.android.widget.picker.model.PickerElement
