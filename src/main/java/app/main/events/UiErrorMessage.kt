package app.main.events

import android.os.Parcelable
import androidx.annotation.StringRes

/**
 * An error that a screen shows to the user as the text of [messageRes]; the objects that extend it
 * have no state, so they are parcelled with no fields.
 */
sealed class UiErrorMessage(@StringRes val messageRes: Int) : ErrorMessage, Parcelable {

    override val text: Int get() = messageRes
}
