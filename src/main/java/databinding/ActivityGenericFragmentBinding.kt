package databinding

import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.viewbinding.ViewBinding
import com.google.android.material.appbar.MaterialToolbar
import it.mivenia.android.R

/**
 * Binding of activity_generic_fragment: a toolbar above the container that hosts one fragment.
 */
class ActivityGenericFragmentBinding(
    private val rootView: LinearLayout,
    @JvmField val toolbar: MaterialToolbar,
    @JvmField val fragmentContainer: FrameLayout,
) : ViewBinding {

    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): ActivityGenericFragmentBinding {
            val root = inflater.inflate(R.layout.activity_generic_fragment, null, false)
            val toolbar = root.findViewById<MaterialToolbar>(R.id.toolbar) ?: missing(root, R.id.toolbar)
            val container = root.findViewById<FrameLayout>(R.id.fl_fragment_container)
                ?: missing(root, R.id.fl_fragment_container)
            return ActivityGenericFragmentBinding(root as LinearLayout, toolbar, container)
        }

        // Fails the same way as generated view binding code when a required view is absent
        private fun missing(view: View, id: Int): Nothing =
            throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
    }
}
