package selectionitem

/** A value of a picker: [it.mivenia.android.widget.picker.model.PickerElement]. */
typealias SelectionItem = it.mivenia.android.widget.picker.model.PickerElement
