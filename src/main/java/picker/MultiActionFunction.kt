package picker

import rx.functions.Func1

/**
 * One function object of the ad screens that dispatches on its [kind] as [AdDetailFragment] does
 * (kind 2 follows the map carousel, 4 reads an ad of the services into a result, 6 records a sent
 * lead), usable as a step of an RxJava stream too.
 */
class MultiActionFunction(first: Any?, second: Any?, third: Any?, kind: Int) :
    Func1<Any?, Any?>, (Any?) -> Any? by AdDetailFragment(first, second, third, kind) {

    override fun call(value: Any?): Any? = invoke(value)
}
