package app.tasks

import app.sync2.RepositoryActionTask
import rx.Observable

/**
 * Hands each value of a repository task's chain on to the next step and keeps it as the task's
 * current parameter, so that the following steps of [task] work on it. [kind] tells which chain
 * the mapper serves: 10 the sync of the user's ads, 25 the update of a search's location.
 */
class TaskMapper(private val task: RepositoryActionTask<*>, @JvmField val kind: Int) : (Any?) -> Any? {

    override fun invoke(value: Any?): Any? {
        task.params = value
        return Observable.just(value)
    }
}
