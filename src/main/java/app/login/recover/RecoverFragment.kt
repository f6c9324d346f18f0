package app.login.recover

import androidx.core.os.bundleOf
import user.tracking.EntryPoint

/**
 * Builds the email login screen of the login flow (from which the password recovery opens).
 */
object RecoverFragment {

    /**
     * The email login screen, reached from [entryPoint]; it reads the entry point from its
     * "entry_point" argument.
     */
    @JvmStatic
    fun new(entryPoint: EntryPoint?): RecoverPasswordFragment = RecoverPasswordFragment().apply {
        arguments = bundleOf("entry_point" to entryPoint)
    }
}
