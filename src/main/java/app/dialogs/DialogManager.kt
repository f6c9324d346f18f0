package app.dialogs

/** The app's image loader: [imageloading.DialogManager]. */
typealias DialogManager = imageloading.DialogManager
