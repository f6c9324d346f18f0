/*
 * Shows a tab layout, toolbar and view pager whose pages come from the TabModel list in the
 * fragment arguments. onCreate must read that list and the start tab before onViewCreated builds
 * the adapter, attaches GeoHashProximityIterator and jumps to the tab. Orientation changes then
 * show or hide the tab layout through TabBarVisibilityRunnable on the UI thread. Selection changes
 * from the pages pass straight on to itemListener.
 */
package app.media.ui

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.support.v4.media.session.a_2
import android.view.View
import androidx.fragment.app.Fragment
import app.ads.analytics.AdInfo
import obnevan.SectionPagerAdapter
import compat.getParcelableArrayListCompat
import compat.getParcelableCompat
import app.callback.CallbackHandler
import app.gallery.ItemsCallback
import app.gallery.LandscapeOrientation
import app.gallery.OrientationListener
import app.gallery.PortraitOrientation
import app.helpers.BaseGeoManager
import app.media.model.TabModel
import app.presentation.VirtualTourListener
import app.search.proximity.GeoHashProximityIterator
import app.support.defaultPadding
import app.support.onPrimary
import app.support.themeAttrAccent
import app.tabs.TabSelectedListener
import app.ui.UiEvent
import app.ui.handlers.ClickDispatcher
import it.mivenia.android.core.databinding.FragmentMediaBinding

class MediaFragment : Fragment(R.layout.fragment_media), VirtualTourListener, OrientationListener, ItemsCallback {
    private var host: DownloadViewModelHolder? = null
    /**
     * Building this calls requireView() in FragmentMediaBindingFactory, so reading binding needs
     * the fragment's view to exist.
     */
    val binding: FragmentMediaBinding by a_2.L(this, FragmentMediaBindingFactory(1), FragmentMediaBindingFactory.NO_OP)
    /**
     * Being lateinit, reading items before onCreate throws UninitializedPropertyAccessException.
     */
    lateinit var items: ArrayList<TabModel>
    var itemListener: ItemsCallback? = null
    /**
     * Page to open first, from the "tab_position" argument; 0 when the argument or bundle is
     * absent.
     */
    private var tabPosition: Int = 0

    /**
     * Handler bound to the main thread; its pending callbacks and messages are cleared when the view is destroyed.
     */
    private val mainHandler: Handler = Handler(Looper.getMainLooper())

    /**
     * Shows the tab layout for [PortraitOrientation] and hides it for [LandscapeOrientation],
     * setting the matching toolbar background color.
     *
     * @param geoManager The new [geoManager] of the device.
     */
    override fun onOrientationChanged(geoManager: BaseGeoManager) = when (geoManager) {
        // Posted to the UI thread because the runnable changes views; mode 0 makes the tab layout
        // visible and uses the accent color as toolbar background.
        PortraitOrientation.instance ->
            requireActivity().runOnUiThread(
                TabBarVisibilityRunnable(
                    this,
                    requireContext().themeAttrAccent(),
                    0
                )
            )

        // Any mode other than 0 sets the tab layout to GONE.
        LandscapeOrientation.instance ->
            requireActivity().runOnUiThread(
                TabBarVisibilityRunnable(
                    this,
                    requireContext().defaultPadding(),
                    1
                )
            )

        // The gallery sends no other orientation.
        else -> Unit
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // A host that does not implement DownloadViewModelHolder leaves host null.
        if (context is DownloadViewModelHolder) {
            host = context
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing bundle or items list fails here, since onViewCreated needs items for the
        // adapter.
        items = arguments?.getParcelableArrayListCompat("items", TabModel::class.java)
            ?: throw IllegalArgumentException("Invalid data passed to MediaActivity")

        // adInfo is only checked for presence; its value is not stored.
        arguments?.getParcelableCompat("adInfo", AdInfo::class.java)
            ?: throw IllegalArgumentException("Invalid adInfo passed to MediaActivity")

        tabPosition = arguments?.getInt("tab_position", 0) ?: 0
    }

    override fun onDestroyView() {
        // Remove all callbacks and messages from the handler.
        mainHandler.removeCallbacksAndMessages(null)
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.toolbar.also { toolbar ->
            toolbar.setNavigationIcon(R.drawable.ic_arrow_back)
            toolbar.setNavigationIconTint(requireContext().onPrimary())
            toolbar.setNavigationOnClickListener(ClickDispatcher(this, 20))
        }

        binding.viewPager.apply {
            // Swiping is turned off, so the user cannot change pages by dragging the pager.
            isUserInputEnabled = false
            // The adapter is set before GeoHashProximityIterator attaches and before
            // setCurrentItem(tabPosition, false) jumps to the tab without a smooth scroll.
            adapter = SectionPagerAdapter(this@MediaFragment, items, this@MediaFragment)
        }.also { viewPager2 ->
            GeoHashProximityIterator(binding.tabLayout, viewPager2, CallbackHandler(20, view, this)).attach()
        }.setCurrentItem(tabPosition, false)

        binding.tabLayout.let {
            it.isHorizontalScrollBarEnabled = true
            it.addOnTabSelectedListener(TabSelectedListener(this, 1))
        }
    }
    /**
     * With no itemListener set, the call is dropped.
     */
    override fun onSelectionChanged(items: List<*>, thumbs: List<*>, labels: List<*>, position: Int) {
        itemListener?.onSelectionChanged(items, thumbs, labels, position)
    }

    companion object
}
