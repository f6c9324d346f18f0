/*
 * Forwards every value of the repository's flow for the given user, which may be null, into the
 * collector; both mode branches call collectUser, so mode has no effect on the result.
 */
package app.listing.map

import it.mivenia.android.model.entity.User
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import user.UserRepository

internal class UserFlowCoroutine(
    private val mode: Int,
    private val repository: UserRepository
) {

    suspend fun invoke(flowCollector: FlowCollector<Any?>, user: User?) {
        when (mode) {
            0 -> collectUser(flowCollector, user)
            else -> collectUser(flowCollector, user)
        }
    }

    private suspend fun collectUser(flowCollector: FlowCollector<Any?>, user: User?) {
        // emitAll suspends until the repository flow completes, so invoke returns only then.
        flowCollector.emitAll(repository.flowForUser(user))
    }
}
