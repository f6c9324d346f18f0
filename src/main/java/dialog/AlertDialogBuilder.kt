package dialog

/** Material's alert dialog builder, under the name the code gives it. */
typealias AlertDialogBuilder = com.google.android.material.dialog.MaterialAlertDialogBuilder
