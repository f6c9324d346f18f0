package app.ui.form

import android.content.SharedPreferences
import consent.FeedbackConsent
import it.mivenia.android.domain.DomainResult
import it.mivenia.android.domain.SuccessResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * The consent to send feedback, kept in [preferences] under "send_feedback_consent": asked of
 * every user but a signed-in agent (UserManager.isLoggedIn), as the feedback form's check has it.
 */
class StateHolder(val userManager: UserManager, val preferences: SharedPreferences) {

    /** The consent as stored, and whether the user is asked for it. */
    suspend fun execute(): DomainResult = withContext(Dispatchers.IO) {
        SuccessResult(
            FeedbackConsent(
                enabled = !userManager.isLoggedIn,
                accepted = preferences.getBoolean("send_feedback_consent", false),
            ),
        )
    }
}
