package scheduling

import rx.plugins.RxJavaObservableExecutionHook
import rx.plugins.RxJavaPlugins

/**
 * Where the observables built by the use cases get the execution hook that RxJava's plugins hold
 * ([DEFAULT].get()), as Observable.create asks for it.
 */
class SchedulerRegistry private constructor() {

    /** The execution hook of the observables, as registered with RxJava's plugins. */
    fun get(): RxJavaObservableExecutionHook = RxJavaPlugins.getInstance().observableExecutionHook

    companion object {
        @JvmField
        val DEFAULT = SchedulerRegistry()
    }
}
