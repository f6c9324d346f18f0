package databinding

import android.view.View
import androidx.viewbinding.ViewBinding

/** Binding of view_line_separator: a thin line between two blocks of a screen, its only view. */
class ViewLineSeparatorBinding(private val rootView: View) : ViewBinding {

    override fun getRoot(): View = rootView
}
