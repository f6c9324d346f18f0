package picker

/** The picker was left without changing the selection. */
data object CancelledResult : PickerResult
