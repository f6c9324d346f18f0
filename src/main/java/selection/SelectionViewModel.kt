package selection

/** The view model of a picker of one or two values: [picker.PickerViewModel2]. */
typealias SelectionViewModel = picker.PickerViewModel2
