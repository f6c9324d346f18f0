package app.ui.anim

import android.view.View
import androidx.core.view.OneShotPreDrawListener

/**
 * Runs work on a view at the right moment of its life: once it is laid out, attached or about to
 * be drawn.
 */
object ViewListenerUtils {

    /**
     * Runs [action] now when [view] is laid out and no new layout is pending, else after its next
     * layout.
     */
    @JvmStatic
    fun runWhenReady(view: View, action: Runnable) {
        if (view.isLaidOut && !view.isLayoutRequested) {
            action.run()
        } else {
            observeLayout(view, action)
        }
    }

    /** Runs [action] once, after the next layout of [view]. */
    @JvmStatic
    fun observeLayout(view: View, action: Runnable) {
        view.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
            override fun onLayoutChange(
                v: View, left: Int, top: Int, right: Int, bottom: Int,
                oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int
            ) {
                v.removeOnLayoutChangeListener(this)
                action.run()
            }
        })
    }

    /** Runs [action] now when [view] is attached to a window, else once it gets attached. */
    @JvmStatic
    fun addAttachListener(view: View, action: Runnable) {
        if (view.isAttachedToWindow) {
            action.run()
        } else {
            view.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
                override fun onViewAttachedToWindow(v: View) {
                    v.removeOnAttachStateChangeListener(this)
                    action.run()
                }

                override fun onViewDetachedFromWindow(v: View) = Unit
            })
        }
    }

    /** Runs [action] once, just before [view] is next drawn. */
    @JvmStatic
    fun addListener(view: View, action: Runnable) {
        OneShotPreDrawListener.add(view, action)
    }
}
