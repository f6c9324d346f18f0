package app.ui.handlers

/** A dialog that can be cancelled, as another dialog's cancel hands on to it. */
typealias CancellableDialog = android.content.DialogInterface
