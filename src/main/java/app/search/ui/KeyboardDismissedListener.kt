package app.search.ui

import android.view.View

/**
 * Told that the user closed the keyboard with back while typing in the given search field.
 */
typealias KeyboardDismissedListener = (View) -> Unit
