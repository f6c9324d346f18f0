package selectionmodel

/** A choice that a picker offers: its key and the label shown (a picker element). */
typealias SelectableItem = it.mivenia.android.widget.picker.model.PickerElement
