package reference

import android.view.View
import java.lang.ref.WeakReference

/**
 * Refers to a view without keeping it alive: [view] reads back null once the view is gone.
 */
class ViewReference {

    private var reference: WeakReference<View>? = null

    var view: View?
        get() = reference?.get()
        set(value) {
            reference = value?.let { WeakReference(it) }
        }
}
