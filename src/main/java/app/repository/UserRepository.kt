package app.repository

import app.request.CompletedActivateEmail
import it.mivenia.android.domain.DomainResult

/**
 * The user accounts of the service.
 */
interface UserRepository {

    /**
     * Creates and activates the account described by [request]; the result holds the new user.
     */
    suspend fun activateUser(request: CompletedActivateEmail): DomainResult
}
