package it.mivenia.android.core.databinding

import androidx.constraintlayout.widget.ConstraintLayout
import android.widget.TextView
import binding.UiEvent
import com.google.android.material.button.MaterialButton
import it.mivenia.android.widget.OverFlowLayout

/**
 * Views of the agency's overview page (layout fragment_agency_overview): the location button, the
 * tags of its listing counts, the rooms line, the name and the website button.
 * agency.ui.BindingFactory(5) finds them in the fragment's view.
 */
class FragmentAgencyOverviewBinding(
    private val rootView: ConstraintLayout,
    @JvmField val agencyOverviewTypeButton: MaterialButton,
    @JvmField val agencyOverviewTags: OverFlowLayout,
    @JvmField val agencyOverviewRooms: TextView,
    @JvmField val agencyOverviewName: TextView,
    @JvmField val agencyOverviewWebsiteButton: MaterialButton,
) : UiEvent {

    override fun getRoot(): ConstraintLayout = rootView
}
