package databinding

import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.viewbinding.ViewBinding
import com.google.android.material.bottomnavigation.BottomNavigationView
import it.mivenia.android.R

/**
 * Views of the main screen (layout home): the container that shows the tabs' fragments and snack
 * bars, the bottom navigation, and the banner that the search results' sheet slides in.
 */
class HomeBinding private constructor(
    private val rootView: View,
    @JvmField val container: FrameLayout,
    @JvmField val bottomNav: BottomNavigationView,
    @JvmField val bannerView: FrameLayout
) : ViewBinding {

    override fun getRoot(): View = rootView

    companion object {

        @JvmStatic
        fun inflate(inflater: LayoutInflater): HomeBinding {
            val root = inflater.inflate(R.layout.home, null, false)
            val container = root.findViewById<FrameLayout>(R.id.container) ?: missing(root, R.id.container)
            val bottomNav = root.findViewById<BottomNavigationView>(R.id.bottom_nav)
                ?: missing(root, R.id.bottom_nav)
            val bannerView = root.findViewById<FrameLayout>(R.id.banner_view) ?: missing(root, R.id.banner_view)
            return HomeBinding(root, container, bottomNav, bannerView)
        }

        // Fails the same way as generated view binding code when a required view is absent
        private fun missing(view: View, id: Int): Nothing =
            throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
    }
}
