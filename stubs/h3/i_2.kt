// Stands for androidx's accessibility view command (AccessibilityViewCommand.perform) under the
// minified name that ads.MultiTypeHolder implements: [d] runs the command on [view] and tells
// whether it was taken.
package h3

import android.view.View

interface i_2 {
    fun d(view: View): Boolean
}
