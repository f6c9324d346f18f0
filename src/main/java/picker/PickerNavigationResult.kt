package picker

/** How the picker screen ended, as its view model reports it. */
typealias PickerNavigationResult = PickerResult
