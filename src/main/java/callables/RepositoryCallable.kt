package callables

import it.mivenia.android.model.entity.User
import java.util.concurrent.Callable
import users.UserRepository

/**
 * Reads the stored copy of [user] from [repository], by its id; null when it is not stored.
 * [kind] is the number of this read among the repository's jobs (7).
 */
class RepositoryCallable(
    val kind: Int,
    private val repository: UserRepository,
    private val user: User,
) : Callable<User?> {

    override fun call(): User? = user.getId()?.let { repository.getUserById(it) }
}
