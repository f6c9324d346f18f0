/*
 * Posts deferred work of two kinds: for a swipe-dismiss behavior it keeps settling the dragged
 * view frame by frame and reports the dismissal once settled; for a lifecycle registry it
 * dispatches one event at most once.
 */
package app.ui.motion

import android.view.View
import androidx.customview.widget.ViewDragHelper
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleRegistry
import com.google.android.material.behavior.SwipeDismissBehavior
import compat.ViewHelpers
import reflectaccess.PrivateCalls
import java.util.WeakHashMap

class DeferredDispatchRunnable : Runnable {
    /**
     * In kind 1 it records that the event was dispatched; in kind 0 it holds the constructor's
     * dismiss flag instead.
     */
    @JvmField
    var scheduled: Boolean = false

    @JvmField
    val kind: Int

    @JvmField
    val target: Any?

    @JvmField
    val argument: Any?

    constructor(registry: LifecycleRegistry, event: Lifecycle.Event) {
        this.kind = 1
        this.target = registry
        this.argument = event
    }

    constructor(behavior: SwipeDismissBehavior<*>?, view: View?, dismiss: Boolean) {
        this.kind = 0
        this.argument = behavior
        this.target = view
        this.scheduled = dismiss
    }

    override fun run() {
        when (this.kind) {
            0 -> {
                // keep settling the dragged view; notify the listener once it has come to rest
                val behavior = this.argument as SwipeDismissBehavior<*>
                val dragHelper: ViewDragHelper? = PrivateCalls.field(behavior, "viewDragHelper")
                val view = this.target as View
                // While continueSettling reports more motion, the runnable reposts itself for the
                // next animation frame; a missing drag helper counts as settled.
                if (dragHelper != null && dragHelper.continueSettling(true)) {
                    val animators: WeakHashMap<*, *>? = ViewHelpers.propertyAnimators
                    view.postOnAnimation(this)
                } else if (this.scheduled) {
                    val listener: SwipeDismissBehavior.OnDismissListener? = behavior.listener
                    if (listener != null) {
                        listener.onDismiss(view)
                    }
                }
            }
            else -> {
                // Runs after the first do nothing, so posting it twice still delivers the event
                // once.
                if (!this.scheduled) {
                    (this.target as LifecycleRegistry).handleLifecycleEvent(this.argument as Lifecycle.Event)
                    this.scheduled = true
                }
            }
        }
    }
}
