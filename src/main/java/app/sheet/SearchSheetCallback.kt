package app.sheet

/** The callback of the sheet of the search results (kind 4): [BottomSheetListener]. */
typealias SearchSheetCallback = BottomSheetListener
