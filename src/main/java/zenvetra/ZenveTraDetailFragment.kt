/*
 * Shows an agency schedule as a list. newInstance stores the schedule days in the fragment
 * arguments. onViewCreated reads them back, sets up a toolbar whose navigation icon goes back, and
 * binds the days to a recycler.
 */
package zenvetra

import app.ui.adapter.MultiTypeAdapter
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import by.kirich1409.viewbindingdelegate.viewBinding
import compat.getParcelableArrayListCompat
import court.ScheduleDay
import databinding.FragmentAgencyScheduleDetailBinding
import it.mivenia.android.core.R
import theme.getThemeAttrOnPrimary

class ZenveTraDetailFragment : Fragment(R.layout.fragment_agency_schedule_detail) {
    private val binding by viewBinding(FragmentAgencyScheduleDetailBinding::bind)

    companion object {
        const val ARG_AGENCY_SCHEDULE = "arg_agency_schedule"

        /** The fragment that lists [scheduleDays]; with null nothing is listed. */
        @JvmStatic
        fun newInstance(scheduleDays: ArrayList<ScheduleDay>?): ZenveTraDetailFragment =
            ZenveTraDetailFragment().apply {
                arguments = Bundle().apply { putParcelableArrayList(ARG_AGENCY_SCHEDULE, scheduleDays) }
            }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.toolbar.apply {
            title = resources.getString(R.string.agency_schedule_detail_toolbar_title)
            (requireActivity() as AppCompatActivity).setSupportActionBar(this)
            setNavigationIcon(R.drawable.ic_16_arrow_left_grey1)
            setNavigationIconTint(getThemeAttrOnPrimary(requireContext()))
            setNavigationOnClickListener {
                requireActivity().onBackPressed()
            }
        }
        val schedule = arguments
            ?.getParcelableArrayListCompat(ARG_AGENCY_SCHEDULE, ScheduleDay::class.java)
        // With no arguments or a null list, the recycler gets no layout manager or adapter, so
        // only the toolbar is shown.
        if (schedule != null) {
            binding.recycler.layoutManager = LinearLayoutManager(requireContext())
            binding.recycler.adapter = MultiTypeAdapter(schedule)
        }
    }
}
