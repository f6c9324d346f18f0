package app.search

/** The view model of [CheckboxGroupBottomSheet]: the checked keys of one filter. */
typealias CheckboxGroupViewModel = FilterSelectionViewModel
