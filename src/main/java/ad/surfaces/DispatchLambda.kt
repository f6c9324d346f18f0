package ad.surfaces

import androidx.lifecycle.ViewModelStoreOwner
import app.search.ui.SearchActionFunction
import app.ui.fragments.DeferredValue
import coroutines.TaskScope
import kotlin.jvm.internal.Lambda
import javax.net.ssl.SSLPeerUnverifiedException
import messages.MessagingThreadsFragment
import messaging.thread.ThreadDetailFragment
import report.ReportUserFragment
import scope.ScopeHolder
import zone.SelectLocalityFragment

/**
 * Each instance runs one of many small bodies, chosen by kind. The source is cast to whatever that
 * kind expects, so a wrong pairing only fails, with ClassCastException, when invoked.
 */
class DispatchLambda(val source: Any?, val kind: Int) : Lambda<Any?>(0), () -> Any? {

    /**
     * Wrapping a bare function always selects kind 5, which expects that function to return a
     * list.
     */
    constructor(function: () -> Any?) : this(function as Lambda<*>, 5)

    override fun invoke(): Any? {
        val d = source
        return when (kind) {
            0 -> d as ScreenHost
            1 -> (d as DispatchLambda).invoke() as ViewModelStoreOwner
            4 -> d as List<*>
            // A peer that fails certificate verification yields an empty list, while any other
            // failure still propagates.
            5 -> { try { (d as () -> Any?)() as List<*> } catch (e: SSLPeerUnverifiedException) { emptyList<Any?>() } }
            8 -> { val cb = d as SearchActionFunction; cb.invoke(); Unit }
            14 -> d as MessagingThreadsFragment
            15 -> (d as DispatchLambda).invoke() as ViewModelStoreOwner
            18 -> d as ReportUserFragment
            19 -> (d as DispatchLambda).invoke() as ViewModelStoreOwner
            21 -> d as ThreadDetailFragment
            22 -> (d as DispatchLambda).invoke() as ViewModelStoreOwner
            23 -> (d as ScopeHolder).scope as TaskScope
            26 -> d as SelectLocalityFragment
            27 -> (d as DispatchLambda).invoke() as ViewModelStoreOwner
            else -> (d as DeferredValue).invoke() as ViewModelStoreOwner
        }
    }
}
