package deeplink

import app.tracking.TrackingDelegate
import contact.CurrentUserSuspendLambda
import coroutines.CoroutineDispatchers
import it.mivenia.android.domain.DomainResult
import kotlinx.coroutines.withContext

/**
 * The deep link's account role of [TrackingDelegate] (target the messaging repository, helper the
 * user manager, holder the dispatchers): loads the current user's messaging info on the io
 * dispatcher, which stores the user's messaging id on the user.
 */
internal suspend fun TrackingDelegate.load(): DomainResult =
    withContext((holder as CoroutineDispatchers).io) {
        CurrentUserSuspendLambda(this@load)
    }
