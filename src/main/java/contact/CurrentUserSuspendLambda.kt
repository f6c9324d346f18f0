package contact

import it.mivenia.android.domain.DomainResultOf as DomainResult
import it.mivenia.android.domain.ErrorResult
import app.login.UserManager
import messaging.repository.MessagingRepository
import app.tracking.TrackingDelegate

/**
 * Loads the info of the logged user, or fails when no user is logged in.
 */
internal suspend fun CurrentUserSuspendLambda(
    tracking: TrackingDelegate,
): DomainResult<*> {
    // With no logged user this returns an ErrorResult instead of throwing, so callers handle it as
    // a result.
    val user = (tracking.helper as UserManager).currentUser
        ?: return ErrorResult(IllegalStateException("Invalid user"))
    val repository = tracking.target as MessagingRepository
    return repository.fetchUserInfo(user)
}
