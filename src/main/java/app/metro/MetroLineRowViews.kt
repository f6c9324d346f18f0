package app.metro

import android.view.View
import homepage.AdInfoCardBinding

/*
 * The views of a metro line's row (AdInfoCardBinding of viewType 3), which the binding keeps under
 * its shared field names.
 */

/** The arrow that expands and collapses the line's stations. */
internal val AdInfoCardBinding.groupArrow: View
    get() = imageView

/** The list of the line's stations. */
internal val AdInfoCardBinding.childrenView: View
    get() = listView as View
