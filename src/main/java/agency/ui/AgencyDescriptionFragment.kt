/*
 * Shows an agency's name and description, taken from the fragment arguments, and wires the share
 * button to ActionClickListener kind 0. Each text view gets its string and is shown, or is hidden
 * when SearchUiUtils.isNotNullOrEmpty rejects that string.
 */
package agency.ui

import android.os.Bundle
import android.support.v4.media.session.a_2
import android.view.View
import androidx.fragment.app.Fragment
import app.rx.SearchUiUtils
import it.mivenia.android.core.R
import it.mivenia.android.core.databinding.FragmentAgencyDescriptionBinding

class AgencyDescriptionFragment : Fragment(R.layout.fragment_agency_description) {
    /**
     * BindingFactory(4) finds the title, body and share button under the root view;
     * descriptionBinder is the kind 0 instance.
     */
    val binding: FragmentAgencyDescriptionBinding by a_2.L(this, BindingFactory(4), BindingFactory.descriptionBinder)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val string = arguments?.getString("arg_agency_name")
        val string2 = arguments?.getString("arg_agency_description")
        if (SearchUiUtils.isNotNullOrEmpty(string)) {
            binding.agencyDescriptionTitle.visibility = View.VISIBLE
            binding.agencyDescriptionTitle.text = string
        } else {
            binding.agencyDescriptionTitle.visibility = View.GONE
        }
        if (SearchUiUtils.isNotNullOrEmpty(string2)) {
            binding.agencyDescriptionBody.visibility = View.VISIBLE
            binding.agencyDescriptionBody.text = string2
        } else {
            binding.agencyDescriptionBody.visibility = View.GONE
        }
        // The listener gets the raw argument strings, so a missing name or description makes the
        // button do nothing.
        binding.shareButton.setOnClickListener(ActionClickListener(string, string2, this, 0))
    }

    companion object
}
