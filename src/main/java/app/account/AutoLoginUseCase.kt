/*
 * Builds the stream for an automatic login from the current user. With no token, the stored
 * passtoken is decrypted with a key derived from the username and installation id and sent as a
 * login form. If decryption fails, the stream is an InvalidLoginError. With a token, a
 * LogoutAction stream is used. PendingAction is attached as the last of the three TrackingDelegate
 * callbacks.
 */
package app.account

import app.account.action.LogoutAction
import app.log.ProfileHelper
import app.account.model.LoginForm
import app.logging.AppLogger
import app.login.UserProvider
import app.net.ApiClient
import app.map.search2.DelegatingHelper
import app.tracking.TrackingDelegate
import app.util.AppUtils
import it.mivenia.android.domain.BaseUseCase
import it.mivenia.android.profile.data.InvalidLoginError
import org.apache.commons.codec.binary.Base64
import org.apache.commons.codec.digest.DigestUtils

/**
 * An use case that performs an autologin starting from the user credentials stored in the current user.
 */
class AutoLoginUseCase(
    private val repository: TrackingDelegate,
    private val session: DelegatingHelper,
    @JvmField val view: LazyViewModelProvider,
    private val userProvider: UserProvider,
) : BaseUseCase() {

    override fun createObservable(): Ij.j_2<*> {
        // Throws NullPointerException when no current user is set, and the passtoken read below
        // throws the same way when it is null.
        val user = userProvider.currentUser!!

        val observable = if (user.token == null) {
            // we have some credentials
            val rawPassword = user.passtoken!!

            // Anonymous or nameless users get an empty username, so their key depends only on the
            // installation id, for example the digest of "_" followed by that id.
            val username = if (user.username != null && user.is_anonymous != true) {
                user.username!!
            } else {
                ""
            }

            // Example: username "anna" and installation id "x1" give the MD5 digest of "anna_x1"
            // as the decryption key.
            val key = DigestUtils.md5(username + "_" + session.installationId())
            val decryptedPassword = try {
                val cipher = ApiClient(6)
                val bytes = Base64.decodeBase64(rawPassword.toByteArray(Charsets.UTF_8))
                String(cipher.decrypt(key, bytes), Charsets.UTF_8)
            } catch (e: Exception) {
                // Any Base64 or decryption failure is logged and mapped to null, which sends
                // control to the InvalidLoginError branch.
                AppLogger.error("Utils", "error decryptPassword", e)
                null
            }

            // it means that we are able to decrypt password and perform an autologin
            if (decryptedPassword != null) {
                // Email is preferred as the login name; if both email and username are null this
                // throws.
                val nickname = user.email ?: user.username!!
                val processId = this.session.installationId()
                val form = LoginForm(nickname, decryptedPassword, processId)
                Ij.u_2.create(ProfileHelper(repository, form, true)).toObservable()
            }
            // otherwise, the login fails
            else {
                Ij.j_2.error(InvalidLoginError(null))
            }
        } else {
            Ij.u_2.create(LogoutAction(repository)).toObservable()
        }

        val onComplete = PendingAction(this, 0)
        val emptyAction: Mj.c_2 = Mj.e_2.a
        return observable.doOnEach(TrackingDelegate(emptyAction, emptyAction, onComplete))
    }
}
