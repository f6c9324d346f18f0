/*
 * Kind 0 returns Unit and ignores its argument, as the shared instance does; any other kind casts
 * the argument to a Fragment and binds FragmentLoginBinding to its view.
 */
package login

import androidx.fragment.app.Fragment
import homepage.FragmentLoginBinding

class LoginFragmentBinder(
    private val kind: Int,
) : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
        return when (kind) {
            // no-op callback for the released binding
            0 -> Unit
            else -> FragmentLoginBinding.bind((p1 as Fragment).requireView())
        }
    }

    companion object {
        val instance = LoginFragmentBinder(0)
    }
}
