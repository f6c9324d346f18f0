package imaging

/** The app's shared image loader, as the thread screen names it. */
typealias DialogManager = app.images.DialogManager
