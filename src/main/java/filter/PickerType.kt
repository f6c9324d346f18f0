package filter

/** The kind of picker that a filter setting opens. */
typealias PickerType = app.filters.PickerType
