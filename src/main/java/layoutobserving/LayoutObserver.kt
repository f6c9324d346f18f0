package layoutobserving

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.EditText
import viewhierarchy.ViewHierarchy
import java.lang.ref.WeakReference
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Follows the layout of an activity's views, while [isTracking], to know the text fields it
 * shows ([fields]), read again at each layout. The observers are kept by the activity's hash in
 * [observers].
 */
class LayoutObserver(activity: Activity) : ViewTreeObserver.OnGlobalLayoutListener {

    @JvmField
    val activityRef = WeakReference(activity)

    @JvmField
    val isTracking = AtomicBoolean(false)

    /** The text fields of the activity at the last layout. */
    val fields = ArrayList<EditText>()

    override fun onGlobalLayout() {
        process()
    }

    /** Reads the text fields of the activity's views again. */
    fun process() {
        fields.clear()
        ViewHierarchy.getRootView(activityRef.get())?.let { collect(it) }
    }

    private fun collect(view: View) {
        if (view is EditText) fields.add(view)
        if (view is ViewGroup) {
            for (index in 0 until view.childCount) collect(view.getChildAt(index))
        }
    }

    companion object {
        @JvmField
        val observers = HashMap<Int, LayoutObserver>()
    }
}
