package app.ui.form

import android.content.SharedPreferences
import consent.FeedbackConsent
import it.mivenia.android.domain.DomainResult
import it.mivenia.android.domain.SuccessResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * The consent to send feedback of a user who is not signed in, kept in [preferences] under
 * "send_feedback_consent"; signed-in users are not asked for it.
 */
class StateHolder(val userManager: UserManager, val preferences: SharedPreferences) {

    /** The consent as stored: asked for only when the user is not signed in. */
    suspend fun execute(): DomainResult = withContext(Dispatchers.IO) {
        SuccessResult(
            FeedbackConsent(
                enabled = !userManager.isAuthenticated,
                accepted = preferences.getBoolean("send_feedback_consent", false),
            ),
        )
    }
}
