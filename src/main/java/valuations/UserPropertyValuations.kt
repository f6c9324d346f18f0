package valuations

import io.sentry.internal.debugmeta.c_2
import it.mivenia.android.domain.Success
import it.mivenia.android.model.entity.User
import users.UserDataSource

/**
 * The user's property valuations as the device keeps them: their count on the stored user. [sync]
 * asks the valuations' count service ([service], c_2 in its valuation role, as the More tab's badges
 * ask it) and stores the count on the user in [users]; a failure, or the service being off, leaves
 * the stored count as it is.
 */
class UserPropertyValuations(private val service: c_2, private val users: UserDataSource) : PropertyValuationRepository {

    override suspend fun sync(user: User) {
        val outcome = service.p()
        if (outcome is Success<*>) {
            user.propertyValuationsCount = outcome.value as Int
            users.updateUser(user)
        }
    }
}
