package picker

/** What a picker's view model leaves to the picker it shows. */
typealias CloseClickListener = PickerDelegate
