package callbacks

import com.google.android.material.dialog.MaterialAlertDialogBuilder
import it.mivenia.android.R
import phoneverification.PhoneVerificationFragment

/**
 * Builds the dialog that tells the result of a phone verification on [fragment]: verified, with
 * the server's [message] if any, or failed.
 */
class VerificationResultDialog(
    private val success: Boolean,
    private val message: String?,
    private val fragment: PhoneVerificationFragment,
) : (MaterialAlertDialogBuilder) -> Unit {

    override fun invoke(builder: MaterialAlertDialogBuilder) {
        if (success) {
            builder.setTitle(fragment.getString(R.string.phone_ver_success))
            message?.let { builder.setMessage(it) }
        } else {
            builder.setTitle(fragment.getString(R.string.generic_error))
            builder.setMessage(fragment.getString(R.string.generic_error_desc))
        }
        builder.setPositiveButton(android.R.string.ok, null)
    }
}
