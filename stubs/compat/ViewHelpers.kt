// Stands in for a static field of androidx.core's ViewCompat under the name that the minified
// code gave it: the registry of the ViewPropertyAnimatorCompat that ViewCompat.animate handed
// out, which androidx keeps private; it reads ViewCompat's own.
package compat

import androidx.core.view.ViewCompat
import java.util.WeakHashMap

object ViewHelpers {

    private val mapField = ViewCompat::class.java.getDeclaredField("sViewPropertyAnimatorMap")
        .apply { isAccessible = true }

    /** Null until ViewCompat.animate has handed out an animator. */
    @JvmStatic
    val propertyAnimators: WeakHashMap<*, *>?
        get() = mapField.get(null) as WeakHashMap<*, *>?
}
