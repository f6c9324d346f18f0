package it.mivenia.android.core.databinding

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewpager2.widget.ViewPager2
import binding.UiEvent
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.tabs.TabLayout

/**
 * Views of the media screen of an ad (layout fragment_media): the tabs of its kinds of media, the
 * toolbar and the pager of their pages. FragmentMediaBindingFactory finds them in the fragment's
 * view.
 */
class FragmentMediaBinding(
    private val rootView: ConstraintLayout,
    @JvmField val tabLayout: TabLayout,
    @JvmField val toolbar: MaterialToolbar,
    @JvmField val viewPager: ViewPager2,
) : UiEvent {

    override fun getRoot(): ConstraintLayout = rootView
}
