/*
 * Takes a user repository and a user from the state holder, then suspends until a
 * RepositoryCallable built from them finishes as a task, and returns that task's result.
 */
package search.area

import callables.RepositoryCallable
import coroutines.awaitTask
import app.ad.continuation.StateHolder
import it.mivenia.android.model.entity.User
import tasks.CallableTask
import users.UserRepository

class LoadUserCoroutine(val stateHolder: StateHolder) {
    suspend operator fun invoke(): Any? {
        val realEstateRepository = stateHolder.primary as UserRepository
        val user = stateHolder.secondary as User
        return awaitTask(CallableTask.fromCallable(RepositoryCallable(7, realEstateRepository, user)))
    }
}
