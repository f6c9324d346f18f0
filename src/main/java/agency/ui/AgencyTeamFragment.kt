/*
 * Shows an agency's name and its agents in a horizontal list, reading both from the fragment
 * arguments.
 */
package agency.ui

import android.os.Bundle
import android.support.v4.media.session.a_2
import android.view.View
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import app.ui.adapter.MultiTypeAdapter
import app.utils2.AppUtils
import court.Agent
import it.mivenia.android.core.R
import it.mivenia.android.core.databinding.FragmentAgencyTeamBinding

class AgencyTeamFragment : Fragment(R.layout.fragment_agency_team) {
    private val binding: FragmentAgencyTeamBinding by a_2.L(this, BindingFactory(7), BindingFactory.teamBinder)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // A missing name becomes an empty title and a missing team becomes an empty list, so the
        // screen still binds.
        val string = arguments?.getString("arg_agency_name") ?: ""
        val arguments = arguments
        val team = (if (arguments != null) {
            AppUtils.getParcelableArrayListCompat(arguments, "arg_agency_team", Agent::class.java)
        } else {
            null
        }) ?: emptyList()
        binding.agencyTeamTitle.text = string
        // A new layout manager and adapter are set each time the view is created.
        binding.agencyTeamMembers.layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
        binding.agencyTeamMembers.adapter = MultiTypeAdapter(team)
    }

    companion object
}
