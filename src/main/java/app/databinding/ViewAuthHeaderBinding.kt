package app.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.google.android.material.button.MaterialButton
import it.mivenia.android.R

/**
 * Views of the login header (layout view_auth_header, a merge layout inflated into its parent):
 * the instruction [title], the [loginButton] and the [closeButton].
 */
class ViewAuthHeaderBinding private constructor(
    private val rootView: ViewGroup,
    @JvmField val title: TextView,
    @JvmField val loginButton: MaterialButton,
    @JvmField val closeButton: View,
) : ViewBinding {

    override fun getRoot(): View = rootView

    companion object {

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup): ViewAuthHeaderBinding {
            inflater.inflate(R.layout.view_auth_header, parent)
            return bind(parent)
        }

        /** A missing view throws a NullPointerException that names it. */
        @JvmStatic
        fun bind(root: ViewGroup): ViewAuthHeaderBinding {
            fun <T : View> find(id: Int): T = ViewBindings.findChildViewById<T>(root, id)
                ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))
            return ViewAuthHeaderBinding(root, find(R.id.title), find(R.id.login_button), find(R.id.close_button))
        }
    }
}
