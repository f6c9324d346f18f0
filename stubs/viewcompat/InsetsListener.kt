// Stands in for AndroidX's listener of the window insets that a view is given
// (OnApplyWindowInsetsListener), under the names that the code uses.
package viewcompat

import android.view.View

typealias WindowInsetsState = androidx.core.view.WindowInsetsCompat

interface InsetsListener {

    fun onApplyInsets(view: View, insets: WindowInsetsState): WindowInsetsState
}
