package profilemodel

import app.auth.model.AuthResponse
import it.mivenia.android.profile.login.domain.model.SessionCookie

/**
 * What a successful login or registration gives back: the user data of the [response] and the
 * session [cookies] sent with it.
 */
class LoginResult(val response: AuthResponse, val cookies: List<SessionCookie>)
