package registration

import app.auth.social.SocialUser
import app.auth.model.RegistrationRequest as RegistrationBody

/** A registration that the auth service is asked for: its [body], and the [socialUser] it comes from, if any. */
class RegistrationRequest(val socialUser: SocialUser?, val body: RegistrationBody)
