package fragment

import app.login.UserManager
import app.text.ListJoiner

/**
 * Gives the session token that the services of the user's ads take in their Cookie header: the
 * session cookies of the signed-in user of [session], joined as the session interceptor sends
 * them; null while nobody is signed in or the user has no session cookies.
 */
class FragmentPlaceholder(private val session: UserManager) {

    fun getToken(): String? = session.currentUser?.sessionCookies?.let { ListJoiner.joinWithSemicolon(it) }
}
