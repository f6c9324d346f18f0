package app.result

/** The contract of the app's screens that return a result, picked by its kind: [picker.AppActivityContract]. */
typealias AppResultContract = picker.AppActivityContract
