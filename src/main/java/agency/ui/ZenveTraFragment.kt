/*
 * Shows the agency name and, when the schedule list has an entry marked as today, that day's
 * periods, one per line. The schedule comes from "arg_agency_schedule", and tapping the container
 * hands the whole list to ClickHandler2 kind 2.
 */
package agency.ui

import android.os.Bundle
import android.support.v4.media.session.a_2
import android.view.View
import androidx.fragment.app.Fragment
import obnevan.ClickHandler2
import app.utils2.AppUtils
import court.ScheduleDay
import it.mivenia.android.core.R
import it.mivenia.android.core.databinding.FragmentZenveTraBinding

class ZenveTraFragment : Fragment(R.layout.fragment_agency_schedule) {
    val binding: FragmentZenveTraBinding by a_2.L(this, BindingFactory(6), BindingFactory.scheduleBinder)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.zenveTraName.text = arguments?.getString("arg_agency_name")
        val arguments = arguments
        val list = if (arguments != null) {
            AppUtils.getParcelableArrayListCompat(arguments, "arg_agency_schedule", ScheduleDay::class.java)
        } else {
            null
        }
        // Without a list, or later without a today entry, the status, time and click handler are
        // left unset.
        if (list == null) {
            return
        }
        var today: ScheduleDay? = null
        // Only the first day marked as today is used.
        for (day in list) {
            if (day.isToday) {
                today = day
                break
            }
        }
        val scheduleDay = today
        if (scheduleDay == null) {
            return
        }
        binding.zenveTraStatus.text = resources.getString(R.string.today)
        // Each period's text becomes one line, so two periods fill two lines.
        binding.zenveTraTime.text = scheduleDay.periods.joinToString("\n")
        binding.zenveTraContainer.setOnClickListener(ClickHandler2(2, this, list))
    }

    companion object
}
