/*
 * Returns the login activity's view-model store for kind 0 and its default creation extras for any
 * other kind, read fresh on each call.
 */
package login

import it.mivenia.android.profile.login.LoginActivity

class LoginActivityStoreLambda(
    private val activity: LoginActivity,
    private val kind: Int,
) : Function0<Any> {
    override fun invoke(): Any {
        return when (kind) {
            0 -> activity.viewModelStore
            else -> activity.defaultViewModelCreationExtras
        }
    }
}
