package app.users

import app.sync2.RepositoryActionTask
import rx.Observable

/**
 * Tells, for each item of the sync of the ads of the user [userId], whether it was synced: true
 * when it is the item that [task] holds as its current parameter. [kind] 16 is the ads sync.
 */
class UserTaskMapper(
    @JvmField val kind: Int,
    @JvmField val userId: String,
    private val task: RepositoryActionTask<*>,
) : (Any?) -> Any? {

    override fun invoke(value: Any?): Any? = Observable.just(value != null && task.params === value)
}
