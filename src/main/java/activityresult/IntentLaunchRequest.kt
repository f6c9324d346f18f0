package activityresult

/** The input of a picker's launcher: the intent that opens the picker. */
typealias IntentLaunchRequest = picker.PickerResultInput
