package app.mapping

import rx.Observable

/**
 * Steps of the sync of a user's ads, chosen by [kind]: 7 turns a list into an observable of its
 * items, 11 wraps one item in an observable, and 8 keeps only the items that were synced.
 */
class ResultMapper(private val kind: Int) : (Any?) -> Any? {

    override fun invoke(value: Any?): Any? = when (kind) {
        7 -> Observable.from(value as Iterable<*>)
        11 -> Observable.just(value)
        else -> value == true
    }
}
