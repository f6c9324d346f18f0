/*
 * Builds the intent that opens LoginActivity, always carrying the login type and adding source,
 * entry point and social user as extras.
 */
package login

import android.content.Context
import android.content.Intent
import android.os.Parcelable
import app.auth.social.SocialUser
import it.mivenia.android.profile.login.LoginActivity
import navigation.Intents
import user.tracking.EntryPoint

/**
 * Factory per la creazione degli intent verso LoginActivity.
 */
object LoginIntentFactory {

    /**
     * Generates overloads for Java callers that leave out trailing default arguments.
     */
    @JvmOverloads
    fun createLoginIntent(
        context: Context,
        loginType: Int,
        entryPoint: EntryPoint? = null,
        loginFrom: Int? = null,
        socialUser: SocialUser? = null,
    ): Intent {
        val intent = Intents.create(context, LoginActivity::class.java)
        intent.putExtra("loginType", loginType)
        // Written only when given, so a reader such as LoginViewModel sees it missing and falls
        // back to 0.
        if (loginFrom != null) {
            intent.putExtra("loginFrom", loginFrom)
        }
        // The cast selects the Parcelable overload, so the key is written even when the entry
        // point is null.
        intent.putExtra("entry_point", entryPoint as Parcelable?)
        if (socialUser != null) {
            intent.putExtra("user", socialUser)
        }
        return intent
    }
}
