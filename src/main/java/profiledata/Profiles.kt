package profiledata

import app.auth.social.SocialUser

/** Profiles that stand in for a missing one. */
object Profiles {
    /** A profile with nothing filled in. */
    @JvmField
    val EMPTY = SocialUser(null, null, null, null, null, null, null, null)
}
