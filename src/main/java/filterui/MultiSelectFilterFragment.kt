package filterui

/** The screen of a multiple-choice filter. */
typealias MultiSelectFilterFragment = app.filters.ui.MultiSelectDialogFragment
