package databinding

import android.view.View
import android.widget.LinearLayout
import androidx.viewbinding.ViewBinding
import com.google.android.material.appbar.MaterialToolbar
import it.mivenia.android.ad.detail.map.presentation.AdMapSectionView

/**
 * Views of the ad map screen (layout ad_detail_map_fragment): the toolbar over the ad's map
 * section.
 */
class AdDetailMapFragmentBinding(
    private val rootView: LinearLayout,
    @JvmField val adMapSection: AdMapSectionView,
    @JvmField val toolbar: MaterialToolbar,
) : ViewBinding {

    override fun getRoot(): View = rootView
}
