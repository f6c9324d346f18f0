package app.login.recover

import androidx.core.os.bundleOf
import recovery.RecoverPasswordFragment
import user.tracking.EntryPoint

/**
 * Builds the password recovery screen of the login flow.
 */
object RecoverFragment {

    /**
     * The recovery screen, reached from [entryPoint]; it reads the entry point from its
     * "entry_point" argument.
     */
    @JvmStatic
    fun new(entryPoint: EntryPoint?): RecoverPasswordFragment = RecoverPasswordFragment().apply {
        arguments = bundleOf("entry_point" to entryPoint)
    }
}
