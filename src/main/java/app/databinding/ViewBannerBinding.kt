/*
 * Builds the banner's view binding: inflate creates the view_banner layout and hands its root to
 * bind, which finds the button and message children and wraps them with the root. bind also works
 * on a banner view inflated elsewhere.
 */
package app.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.google.android.material.button.MaterialButton
import it.mivenia.android.R

/** Views of the banner (layout view_banner): its [message] and its action [button]. */
class ViewBannerBinding private constructor(
    private val rootView: LinearLayout,
    @JvmField val button: MaterialButton,
    @JvmField val message: TextView,
) : ViewBinding {

    override fun getRoot(): LinearLayout = rootView

    companion object {

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ViewBannerBinding {
            // Inflating without attaching makes inflate return the layout's own root rather than
            // the parent, so bind gets the banner view itself.
            val root = inflater.inflate(R.layout.view_banner, parent, false)
            if (attachToParent) {
                // A null parent with attachToParent true throws a NullPointerException here.
                parent!!.addView(root)
            }
            return bind(root)
        }

        /** A missing view throws a NullPointerException that names it. */
        @JvmStatic
        fun bind(root: View): ViewBannerBinding {
            val button = ViewBindings.findChildViewById<MaterialButton>(root, R.id.button)
                ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.button))
            val message = ViewBindings.findChildViewById<TextView>(root, R.id.message)
                ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.message))
            // The layout's root must be a LinearLayout, or this cast throws ClassCastException.
            return ViewBannerBinding(root as LinearLayout, button, message)
        }
    }
}
