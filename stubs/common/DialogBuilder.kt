// Stands in for Material's MaterialAlertDialogBuilder (com.google.android.material.dialog) under
// the name that the minified code gave it, with setMessageRes, its second name for setMessage of
// a string resource.
package common

import android.content.Context
import androidx.annotation.StringRes
import com.google.android.material.dialog.MaterialAlertDialogBuilder

open class DialogBuilder(context: Context) : MaterialAlertDialogBuilder(context) {

    fun setMessageRes(@StringRes messageId: Int): DialogBuilder {
        setMessage(messageId)
        return this
    }
}
