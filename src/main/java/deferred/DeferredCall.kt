package deferred

import it.mivenia.android.model.entity.User
import messaging.repository.MessagingRepository
import result.getOrThrow
import java.util.concurrent.Callable

/**
 * A call to the messaging repository made only when a stream subscribes to it: kind 11 loads the
 * thread [threadId] for [user]; a failed load throws its error.
 */
class DeferredCall(
    private val repository: MessagingRepository,
    private val user: User,
    private val threadId: String,
    val kind: Int,
) : Callable<Any?> {

    override fun call(): Any? = repository.loadThread(user, threadId).getOrThrow()
}
