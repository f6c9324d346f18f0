package app.pages

/** The page of a picker: the selection dialog of a SecondaryPickerFragment. */
typealias PickerPageContent = app.search.ui.PickerContent
