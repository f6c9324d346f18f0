package picker

/** The picker was confirmed with a new selection. */
typealias ConfirmedResult = PickerSelection
