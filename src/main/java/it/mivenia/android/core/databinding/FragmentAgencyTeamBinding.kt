package it.mivenia.android.core.databinding

import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import binding.UiEvent

/**
 * Views of the agency's team page (layout fragment_agency_team): the list of its agents and the
 * title. agency.ui.BindingFactory(7) finds them in the fragment's view.
 */
class FragmentAgencyTeamBinding(
    private val rootView: LinearLayout,
    @JvmField val agencyTeamMembers: RecyclerView,
    @JvmField val agencyTeamTitle: TextView,
) : UiEvent {

    override fun getRoot(): LinearLayout = rootView
}
