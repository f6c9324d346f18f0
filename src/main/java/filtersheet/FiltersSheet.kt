package filtersheet

/** The state of the sheet of filter checkboxes: [app.search.FilterSelectionUiState]. */
typealias FiltersSheetState = app.search.FilterSelectionUiState

/** The sheet's checked filters and whether they are being applied: [app.search.FilterSelectionUiState.Content]. */
typealias FiltersSheetContent = app.search.FilterSelectionUiState.Content

/** The sheet before its first state: [app.search.FilterSelectionUiState.Loading]. */
typealias FiltersSheetIdle = app.search.FilterSelectionUiState.Loading

/** The bottom sheet of filter checkboxes: [app.search.CheckboxGroupBottomSheet]. */
typealias FiltersBottomSheet = app.search.CheckboxGroupBottomSheet

/** The applied selection that the sheet hands back as its fragment result: [app.search.FilterResults]. */
typealias SelectedFiltersArgs = app.search.FilterResults
