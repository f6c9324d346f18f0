package app.main.events

import androidx.annotation.StringRes

/**
 * An error that a screen tells the user of, in a snackbar or a toast.
 */
interface ErrorMessage {

    /** The string resource of the text shown to the user. */
    @get:StringRes
    val text: Int
}
