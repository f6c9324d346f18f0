/*
 * Adapts lifecycle events to one of five behaviours chosen by an integer kind fixed at
 * construction, with target and next holding the objects that behaviour needs. Each secondary
 * constructor fixes a kind: 2 for a DefaultLifecycleObserver with an optional chained event
 * observer, 4 for a generic observer paired with per-class info from d_2, and 0 for a pager
 * adapter with a view holder. Kinds 1 and 3 come only from the primary constructor. onStateChanged
 * casts target and next according to kind, so a mismatched kind and argument pair fails with
 * ClassCastException on the first event.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.lifecycle

import ad.detail.action.ViewCallback
import android.os.Handler
import android.widget.FrameLayout
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.b_2
import androidx.lifecycle.d_2
import androidx.lifecycle.LifecycleObserver
import androidx.savedstate.SavedStateRegistry

/**
 * Lifecycle observer whose reaction to events is selected by [kind];
 * [target] and [next] hold the objects that kind works on.
 */
class LifecycleDispatcher(
    val kind: Int,
    val target: Any,
    val next: Any?

) : LifecycleEventObserver {

    /**
     * Kind 2: the DefaultLifecycleObserver gets its typed callback first, then the optional event
     * observer sees the same event.
     */
    constructor(
        defaultLifecycleObserver: DefaultLifecycleObserver,
        lifecycleEventObserver: LifecycleEventObserver?,
    ) : this(2, defaultLifecycleObserver, lifecycleEventObserver)

    /**
     * Kind 4: the class lookup runs once here at construction, not on every event.
     */
    constructor(wrapped: LifecycleObserver) : this(
        4,
        wrapped,
        // Cached callback info for the wrapped observer's class, created on first use
        d_2.c.let { cache ->
            val type = wrapped.javaClass
            (cache.a[type] as b_2?) ?: cache.a(type)
        },
    )

    /**
     * Kind 0 swaps the argument order: the holder becomes target and the adapter becomes next.
     */
    constructor(adapter: FragmentStateAdapterBase, holder: ItemViewHolder) : this(0, holder, adapter)

    override fun onStateChanged(
        source: LifecycleOwner,
        event: Lifecycle.Event,
    ) {
        when (kind) {
            0 -> {
                val fr = next as FragmentStateAdapterBase
                // While the fragment manager has saved state, the event is ignored and the
                // observer stays registered, so it tries again on the next event; otherwise it
                // unregisters before attaching, which makes the attach one-shot.
                if (!fr.fragmentManager.isStateSaved) {
                    source.lifecycle.removeObserver(this)
                    val vh = target as ItemViewHolder
                    // A holder whose FrameLayout is not in a window is not attached, yet the
                    // observer has already been removed.
                    if ((vh.itemView as FrameLayout).isAttachedToWindow) fr.onItemAttached(vh)
                }
            }
            // Kind 1 ignores every event until ON_DESTROY, then drops the still queued callback
            // from the handler and stops observing.
            1 -> if (event !== Lifecycle.Event.ON_DESTROY) {
                return
            } else {
                val handler = target as Handler
                handler.removeCallbacks(next as ViewCallback)
                source.lifecycle.removeObserver(this)
            }
            2 -> {
                val observer = target as DefaultLifecycleObserver
                when (event) {
                    Lifecycle.Event.ON_CREATE -> observer.onCreate(source)
                    Lifecycle.Event.ON_START -> observer.onStart(source)
                    Lifecycle.Event.ON_RESUME -> observer.onResume(source)
                    Lifecycle.Event.ON_PAUSE -> observer.onPause(source)
                    Lifecycle.Event.ON_STOP -> observer.onStop(source)
                    Lifecycle.Event.ON_DESTROY -> observer.onDestroy(source)
                    Lifecycle.Event.ON_ANY -> throw kotlin.IllegalArgumentException("ON_ANY must not been send by anybody")
                }
                (next as LifecycleEventObserver?)?.onStateChanged(source, event)
            }
            // Only ON_START acts, once: on recreation the registry re-attaches the saved handles.
            3 -> if (event !== Lifecycle.Event.ON_START) {
                return
            } else {
                (target as Lifecycle).removeObserver(this)
                (next as SavedStateRegistry).runOnNextRecreation(androidx.lifecycle.LegacySavedStateHandleController.OnRecreation::class.java)
            }
            else -> {
                // Kind 4, and any unlisted kind, passes the handlers stored for the exact event
                // and then those stored for ON_ANY to b_2.a, each with the source, the event and
                // the wrapped observer; a missing map entry yields null.
                val info = next as b_2
                val eventToHandlers = info.a
                val handlers = eventToHandlers[event]
                b_2.a(handlers, source, event, target as LifecycleObserver)
                val anyHandlers = eventToHandlers[Lifecycle.Event.ON_ANY]
                b_2.a(anyHandlers, source, event, target)
            }
        }
    }

}
