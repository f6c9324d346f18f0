package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import it.mivenia.android.R

/**
 * Views of a LoadingButton (layout view_loading_button, a merge inflated into the button): the
 * label ([primaryView]) and the spinner shown in its place while loading ([secondaryView]).
 */
class LoadingButtonBinding(
    private val rootView: ViewGroup,
    @JvmField val primaryView: TextView,
    @JvmField val secondaryView: ImageView,
) : ViewBinding {

    override fun getRoot(): View = rootView

    companion object {

        /** Inflates the layout into [parent], which becomes the root. */
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup): LoadingButtonBinding {
            inflater.inflate(R.layout.view_loading_button, parent)
            var id = R.id.loading_text
            val text = ViewBindings.findChildViewById<TextView>(parent, id)
            if (text != null) {
                id = R.id.progress_view
                val progress = ViewBindings.findChildViewById<ImageView>(parent, id)
                if (progress != null) {
                    return LoadingButtonBinding(parent, text, progress)
                }
            }
            throw NullPointerException("Missing required view with ID: " + parent.resources.getResourceName(id))
        }
    }
}
