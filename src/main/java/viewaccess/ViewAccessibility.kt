package viewaccess

import android.content.Context
import android.view.View
import android.view.accessibility.AccessibilityEvent
import android.view.accessibility.AccessibilityManager
import androidx.core.view.ViewCompat
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat.AccessibilityActionCompat
import androidx.core.view.accessibility.AccessibilityViewCommand

/** The accessibility actions that a view offers. */
object ViewAccessibility {

    /** Stops [view] from offering the action [actionId]. */
    @JvmStatic
    fun removeAccessibilityAction(view: View, actionId: Int) {
        ViewCompat.removeAccessibilityAction(view, actionId)
    }

    /** Makes [view] offer [action], performed by [command], in place of any action with its id. */
    @JvmStatic
    fun replaceAccessibilityAction(view: View, action: AccessibilityActionCompat, command: AccessibilityViewCommand?) {
        ViewCompat.replaceAccessibilityAction(view, action, null, command)
    }

    /** Tells accessibility services that what [view] offers changed, with the content change types [changeTypes]. */
    @JvmStatic
    fun notifyAccessibilityChange(view: View, changeTypes: Int) {
        val manager = view.context.getSystemService(Context.ACCESSIBILITY_SERVICE) as? AccessibilityManager
        if (!view.isAttachedToWindow || manager?.isEnabled != true) return
        val event = AccessibilityEvent.obtain(AccessibilityEvent.TYPE_WINDOW_CONTENT_CHANGED)
        event.setSource(view)
        event.contentChangeTypes = changeTypes
        view.parent?.requestSendAccessibilityEvent(view, event)
    }
}
