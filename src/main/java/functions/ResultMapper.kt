package functions

import remotesearch.RemoteSearchIdAccessor
import remotesearch.RemoteSearchIdProperty
import rx.functions.Func1

/**
 * Reads the remote id of the saved search that the search API answered with: kind 28 after it
 * created the search, kind 27 after it updated it.
 */
class ResultMapper(private val kind: Int) : Func1<Any?, Any?> {

    override fun call(value: Any?): Any? = when (kind) {
        28 -> RemoteSearchIdAccessor.instance.get(value)
        27 -> RemoteSearchIdProperty.instance.get(value)
        else -> throw IllegalStateException("Unknown result mapper $kind")
    }
}
