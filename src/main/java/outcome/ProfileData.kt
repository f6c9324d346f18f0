package outcome

import app.auth.social.SocialUser

/** The profile that a registration starts from. */
class ProfileData(val profile: SocialUser)
