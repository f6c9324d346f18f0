package databinding

import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.viewbinding.ViewBinding
import com.google.android.material.bottomnavigation.BottomNavigationView
import it.mivenia.android.R

/**
 * Views of the main screen (layout home): the container that shows the tabs' fragments and snack
 * bars, and the bottom navigation.
 */
class HomeBinding private constructor(
    private val rootView: View,
    @JvmField val container: FrameLayout,
    @JvmField val bottomNav: BottomNavigationView
) : ViewBinding {

    override fun getRoot(): View = rootView

    companion object {

        @JvmStatic
        fun inflate(inflater: LayoutInflater): HomeBinding {
            val root = inflater.inflate(R.layout.home, null, false)
            val container = root.findViewById<FrameLayout>(R.id.container) ?: missing(root, R.id.container)
            val bottomNav = root.findViewById<BottomNavigationView>(R.id.bottom_nav)
                ?: missing(root, R.id.bottom_nav)
            return HomeBinding(root, container, bottomNav)
        }

        // Fails the same way as generated view binding code when a required view is absent
        private fun missing(view: View, id: Int): Nothing =
            throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
    }
}
